/*
 * Singleton MessageFactory with no behaviour; the private constructor leaves INSTANCE as the only
 * object.
 */
package app.cast.internal;

final class NoOpMessageFactory implements MessageFactory {
  static final MessageFactory INSTANCE = new NoOpMessageFactory();

  private NoOpMessageFactory() {}
}
