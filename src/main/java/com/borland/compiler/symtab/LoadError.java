package com.borland.compiler.symtab;

/**
 * An IOException, so load failures pass through code that handles I/O errors.
 */
public class LoadError extends java.io.IOException {
    public LoadError(String s) {
        super(s);
    }
}
