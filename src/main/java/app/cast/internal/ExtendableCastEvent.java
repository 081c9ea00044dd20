/*
 * Extendable message whose default state comes from CastEventDefault's instance.
 */
package app.cast.internal;

public final class ExtendableCastEvent extends ExtendableMessage implements MessageOrBuilder {

    ExtendableCastEvent(ConstructorToken token) {
        super(CastEventDefault.DEFAULT_INSTANCE);
    }
}
