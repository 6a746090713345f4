package com.borland.compiler.frontend;

/**
 * Thrown when a class the maker needs cannot be completed.
 */
public class IncompleteClassException extends RuntimeException {

    /**
     * Unchecked, so callers up through the maker need no throws clause. The message is kept
     * exactly as given.
     */
    public IncompleteClassException(String message) {
        super(message);
    }
}
