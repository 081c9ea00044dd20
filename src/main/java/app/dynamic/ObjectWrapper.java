package app.dynamic;

/**
 * An object handed across the cast framework's creator calls without its type being known there.
 */
public interface ObjectWrapper {
}
