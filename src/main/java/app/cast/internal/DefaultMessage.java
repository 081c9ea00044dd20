/*
 * Holds a message with an optional nested message and several int fields, whose single shared
 * default instance is registered at class load. Callers reach everything through dynamicMethod.
 */
package app.cast.internal;

public final class DefaultMessage extends GeneratedMessage
    implements MessageOrBuilder {
  static final DefaultMessage DEFAULT_INSTANCE = new DefaultMessage();
  private int bitField0;
  private int firstValue;
  private int secondValue;
  private int thirdValue;
  private int fourthValue;
  private NestedMessage nestedValue;
  private int fifthValue;

  static {
    // Registration runs in the static block, so the default instance exists before any
    // dynamicMethod call asks for it.
    GeneratedMessage.registerDefaultInstance(DefaultMessage.class, DEFAULT_INSTANCE);
  }

  private DefaultMessage() {}

  // Dispatches on the requested operation (1-based).
  @Override
  protected final Object dynamicMethod(int method, Object other, Object obj) {
    // Shifts to zero-based: method 1 gives 1, method 3 gives the message info, 4 a new message, 5
    // a builder, 6 the default instance, and method 2 or anything else gives null.
    int idx = method - 1;
    if (idx!=0) {
      if (idx!=2) {
        if (idx != 3) {
          if (idx != 4) {
            if (idx != 5) {
              return null;
            }
            return DEFAULT_INSTANCE;
          }
          return new DefaultMessageBuilder(null);
        } else {
          return new DefaultMessage();
        }
      }
      Object[] objs = new Object[]{"", "", "", FieldNames.INSTANCE, "", "", "", "", FieldTypes.INSTANCE};
      return GeneratedMessage.newMessageInfo(DEFAULT_INSTANCE, "", objs);
    }
    return (byte)1;
  }
}
