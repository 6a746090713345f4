package com.borland.compiler.interfaces;

/**
 * Where the compiler sends its errors, warnings and informations, with counts of each.
 */
public interface Log {

    public abstract int nwarnings();

    public abstract int nerrors();

    public abstract void printInfo(Storage storage, int pos, ErrorInfo errorInfo);

    public abstract void printWarning(Storage storage, int pos, ErrorInfo errorInfo);

    /**
     * Reports an error at pos in storage; it is counted by nerrors, as warnings are by nwarnings.
     */
    public abstract void printError(Storage storage, int pos, ErrorInfo errorInfo);

    public abstract void println(String s);

    public abstract void print(String s);
}
