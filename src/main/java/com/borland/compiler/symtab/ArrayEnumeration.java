/*
 * Walks an object array in index order from a start position, returning each item once and then
 * null past the end instead of throwing.
 */
package com.borland.compiler.symtab;

import java.util.Enumeration;

class ArrayEnumeration implements Enumeration {
    Object items[];
    int position;
    public Object nextElement() {
        if (position < items.length) {
            return items[position++];
        } else {
            return null;
        }
    }
    public boolean hasMoreElements() {
        return position < items.length;
    }
    public ArrayEnumeration(Object items[]) {
        this(items, 0);
    }
    /**
     * A start at or beyond items.length gives an empty enumeration, while a negative start makes
     * nextElement throw an index exception.
     */
    public ArrayEnumeration(Object items[], int position) {
        this.items = items;
        this.position = position;
    }
}
