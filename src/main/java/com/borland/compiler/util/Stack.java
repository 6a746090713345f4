package com.borland.compiler.util;

import java.util.EmptyStackException;

/**
 * A last-in first-out stack of objects over Vector.
 */
public class Stack extends Vector {

    public Object push(Object item) {
        addElement(item);
        return item;
    }

    public Object pop() {
        // Peek first, so an empty stack throws EmptyStackException before anything is removed.
        Object obj = peek();
        removeElementAt(size() - 1);
        return obj;
    }

    public Object peek() {
        int len = size();
        if (len == 0)
            throw new EmptyStackException();
        return elementAt(len - 1);
    }

    public boolean empty() {
        return size() == 0;
    }

    /**
     * Distance from the top, counting from 1 for the top item; -1 when absent.
     */
    public int search(Object o) {
        int i = lastIndexOf(o);
        if (i >= 0)
            return size() - i;
        return -1;
    }
}
