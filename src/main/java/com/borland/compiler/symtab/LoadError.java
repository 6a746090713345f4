package com.borland.compiler.symtab;

public class LoadError extends Exception {
    public LoadError(String s) {
        super(s);
    }
}
