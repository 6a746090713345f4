package com.borland.compiler.frontend;

/**
 * A compilation unit waiting in one of the compiler's queues; dependent tells whether it was
 * entered because another unit needs one of its classes.
 */
class QueueEntry {
    TopLevel unit;
    /**
     * False for a unit queued for its own sake.
     */
    boolean dependent;

    QueueEntry(TopLevel unit, boolean dependent) {
        this.unit = unit;
        this.dependent = dependent;
    }
}
