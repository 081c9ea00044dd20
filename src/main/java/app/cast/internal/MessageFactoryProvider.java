/*
 * Gives callers the shared ConcreteMessageFactory instance as their MessageFactory.
 */
package app.cast.internal;

public final class MessageFactoryProvider {
  public static MessageFactory getMessageFactory() {
    return ConcreteMessageFactory.INSTANCE; // returns a MessageFactory
  }
}
