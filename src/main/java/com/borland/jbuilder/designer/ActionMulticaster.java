package com.borland.jbuilder.designer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends one action event to a changing set of listeners, matched by identity, so the same object
 * is held only once. add and remove never edit the array in place; under the lock they build a
 * copy and swap it in, so dispatch can walk the array without locking.
 */
public class ActionMulticaster implements java.awt.event.ActionListener {
    /**
     * Null when there are no listeners and never zero-length, because removing the last one sets
     * it to null.
     */
    private transient ActionListener listeners[];

    public final synchronized void remove(ActionListener listener) {
        int index = find(listener);

        if (index > -1) {
            if (this.listeners.length == 1) {
                this.listeners = null;
            } else {
                // Removing index 1 from [a, b, c] copies a, then c, giving [a, c].
                ActionListener[] newListeners = new ActionListener[this.listeners.length - 1];
                System.arraycopy(this.listeners, 0, newListeners, 0, index);
                // When the removed listener was last, there is nothing after it to copy.
                if (index < newListeners.length) {
                    System.arraycopy(this.listeners,
                                     index + 1,
                                     newListeners,
                                     index,
                                     newListeners.length - index);
                }
                this.listeners = newListeners;
            }
        }
    }

    public final synchronized void add(ActionListener listener) {
        int index = find(listener);

        // A duplicate is ignored; a new listener goes at the end, so listeners are called in the
        // order they were added.
        if (index < 0) {
            ActionListener[] newListeners;
            if (this.listeners == null) {
                newListeners = new ActionListener[1];
            } else {
                newListeners = new ActionListener[this.listeners.length + 1];
                System.arraycopy(this.listeners, 0, newListeners, 0, this.listeners.length);
            }
            newListeners[newListeners.length - 1] = listener;
            this.listeners = newListeners;
        }
    }

    public int find(ActionListener listener) {
        if (listeners != null) {
            for (int i = 0; i < listeners.length; i++) {
                // Uses ==, not equals, so only the same object matches.
                if (listeners[i] == listener)
                    return i;
            }
        }
        return -1;
    }

    final public void dispatch(ActionEvent e) {
        // Reads the field once, so a concurrent add or remove does not affect this pass.
        ActionListener[] listeners = this.listeners;
        if (listeners != null) {
            for (ActionListener listener : listeners) {
                listener.actionPerformed(e);
            }
        }
    }

    final public boolean hasListeners() {
        return (this.listeners != null);
    }

    // ActionListener method
    public void actionPerformed(ActionEvent e) {
        if (listeners != null) {
            dispatch(e);
        }
    }

}
