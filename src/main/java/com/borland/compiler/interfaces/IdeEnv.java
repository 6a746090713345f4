/*
 * Host callbacks, each given the calling ClassGraph: a notice that a class is up to date, and
 * yes/no approval to compile or parse a storage.
 */
package com.borland.compiler.interfaces;

public interface IdeEnv {

    public abstract void notifyClassUpToDate(ClassGraph graph, String className);

    public abstract boolean authorizeCompile(ClassGraph graph, Storage storage, String reason);

    public abstract boolean authorizeParsing(ClassGraph graph, Storage storage);
}
