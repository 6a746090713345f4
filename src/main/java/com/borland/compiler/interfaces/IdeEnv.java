package com.borland.compiler.interfaces;

/**
 * Callbacks a ClassGraph makes to its host while it builds classes.
 */
public interface IdeEnv {

    public abstract void notifyClassUpToDate(ClassGraph classgraph, String s);

    /**
     * A false return refuses the compile of that storage.
     */
    public abstract boolean authorizeCompile(ClassGraph classgraph, Storage storage, String s);

    public abstract boolean authorizeParsing(ClassGraph classgraph, Storage storage);
}
