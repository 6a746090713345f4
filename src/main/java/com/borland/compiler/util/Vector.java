package com.borland.compiler.util;

/**
 * The compiler's growable array of objects.
 */
public class Vector extends java.util.Vector {

    /**
     * Behaves as java.util.Vector; every constructor passes its arguments straight on.
     */
    public Vector() {
        super();
    }

    public Vector(int initialCapacity) {
        super(initialCapacity);
    }

    public Vector(int initialCapacity, int capacityIncrement) {
        super(initialCapacity, capacityIncrement);
    }
}
