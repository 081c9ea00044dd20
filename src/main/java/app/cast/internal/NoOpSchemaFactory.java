/*
 * Singleton MessageFactory with no behaviour; the private constructor leaves INSTANCE as the only
 * object.
 */
package app.cast.internal;

final class NoOpSchemaFactory implements MessageFactory {
  static final MessageFactory INSTANCE = new NoOpSchemaFactory();
  
  private NoOpSchemaFactory() {}
}
