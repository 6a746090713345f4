package com.borland.compiler.interfaces;

/**
 * A reference from one symbol to another, with the source lines it occurs on.
 */
public interface JavaRef {

    /**
     * The source lines on which this reference to symbol() occurs.
     */
    public abstract int[] lines();

    public abstract JavaSym symbol();
}
