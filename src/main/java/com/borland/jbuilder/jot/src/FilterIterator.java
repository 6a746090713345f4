/*
 * Lazily filters a wrapped iterator through a Predicate, holding at most one look-ahead element in
 * pending. hasNext and next both call seek, which pulls elements until one passes, and next then
 * hands out the buffered element and clears it. Look-ahead consumes the wrapped iterator, so
 * remove is refused while an element is buffered.
 */
package com.borland.jbuilder.jot.src;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterates over an iterator, filtering out elements based on a supplied
 * filter check function. Returns element if function returns true
 */

class FilterIterator implements Iterator {
    Object pending;
    final Predicate pred;
    final Iterator iterator;

    /**
     * A buffered element counts as found at once; otherwise each rejected element is dropped as
     * the loop advances.
     */
    protected boolean seek() {
        if (pending == null) {
            while (iterator.hasNext()) {
                pending = iterator.next();
                if (pred.execute(pending)) {
                    return true;
                }
            }
            // Clears the last rejected element so a later call does not treat it as a match.
            pending = null;
            return false;
        }
        return true;
    }

    public void remove() {
        // Once hasNext has buffered an element, the wrapped iterator is past the last returned
        // one, so removing would hit the wrong element.
        if (pending != null) {
            throw new IllegalStateException();
        }
        iterator.remove();
    }

    public boolean hasNext() {
        return pending != null || seek();
    }

    public Object next() {
        if (pending == null && !seek()) {
            throw new NoSuchElementException();
        } else {
            Object result = pending;
            pending = null;
            return result;
        }
    }

    FilterIterator(Iterator iterator, Predicate pred) {
        this.iterator = iterator;
        this.pred = pred;
    }
}
