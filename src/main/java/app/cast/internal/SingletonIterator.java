/*
 * Iterates over exactly one element, which may be null. The consumed flag flips on the first
 * next(), after which hasNext() is false.
 */
package app.cast.internal;

import java.util.NoSuchElementException;

final class SingletonIterator extends BaseIterator {
    final Object element;
    boolean consumed;

    SingletonIterator(Object element) {
        this.element = element;
    }

    @Override
    public final boolean hasNext() {
        return !this.consumed;
    }

    @Override
    public final Object next() {
        // A second call finds consumed set and throws, as the Iterator contract requires.
        if (this.consumed) {
            throw new NoSuchElementException();
        }

        this.consumed = true;
        return this.element;
    }
}
