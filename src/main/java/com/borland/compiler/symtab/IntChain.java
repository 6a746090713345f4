/*
 * Holds an int array of fixed size together with a link to a parent chain, so chains can be linked
 * from child to parent.
 */
package com.borland.compiler.symtab;

class IntChain {
    /**
     * Slot count used when no size is given.
     */
    static final int DEFAULT_SIZE = 16;

    int size;
    int[] slots;
    IntChain parent;

    IntChain(IntChain parent) {
        this(parent, DEFAULT_SIZE);
    }

    IntChain(IntChain parent, int size) {
        this.size = size;
        this.slots = new int[size];
        this.parent = parent;
    }
}
