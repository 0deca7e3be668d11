/*
 * Wraps another iterator and pulls from it until a stack worth showing turns up, holding that
 * stack until next() hands it out.
 */
package appeng.util.item;

import appeng.api.storage.data.IAEStack;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Yields only the stacks whose isMeaningful() is true; the others are skipped, not removed.
 */
public final class MeaningfulAEStackIterator<T extends IAEStack<?>> implements Iterator<T> {

    private final Iterator<T> parent;
    /**
     * Fetched by hasNext but not yet returned. Null means nothing is buffered, so calling hasNext
     * again does not advance the parent.
     */
    private T next;

    public MeaningfulAEStackIterator(final Iterator<T> parent) {
        this.parent = parent;
    }

    @Override
    public boolean hasNext() {
        while (this.next == null && this.parent.hasNext()) {
            final T candidate = this.parent.next();
            if (candidate.isMeaningful()) {
                this.next = candidate;
            }
        }
        return this.next != null;
    }

    @Override
    public T next() {
        if (!this.hasNext()) {
            throw new NoSuchElementException();
        }
        final T result = this.next;
        // Clearing the buffer makes the next hasNext fetch a fresh element.
        this.next = null;
        return result;
    }
}
