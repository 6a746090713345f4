package com.borland.compiler.interfaces;

/**
 * A name of the symbol table.
 */
public interface JavaName {

    public abstract String toString();

    /**
     * The name's text as UTF bytes, where toString gives it as a Java string.
     */
    public abstract byte[] toUTF();

    public abstract int fingerprint();
}
