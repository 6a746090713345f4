package com.borland.compiler.storage;

/**
 * Thrown by an ExceptionLog on the first error of the program it compiles.
 */
public class ProgramError extends RuntimeException {

    /**
     * Unchecked, so it passes up through methods that declare no exceptions.
     */
    public ProgramError(String s) {
        super(s);
    }

    public ProgramError() {
        super();
    }
}
