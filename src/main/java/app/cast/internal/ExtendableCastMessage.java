/*
 * Extendable message that starts from ClientInfoDefault's default instance.
 */
package app.cast.internal;

public final class ExtendableCastMessage extends ExtendableMessage
    implements MessageOrBuilder {

  ExtendableCastMessage(ConstructorToken token) {
    super(ClientInfoDefault.DEFAULT_INSTANCE);
  }
}
