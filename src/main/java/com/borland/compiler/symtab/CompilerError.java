package com.borland.compiler.symtab;

/**
 * Unchecked, so it can be thrown from any method without a throws clause.
 */
public class CompilerError extends RuntimeException {
    public CompilerError() {
        super();
    }

    public CompilerError(String s) {
        super(s);
    }
}
