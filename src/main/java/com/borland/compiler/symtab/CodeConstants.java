package com.borland.compiler.symtab;

/** Limits of code attributes.
 */
public interface CodeConstants {
    /**
     * Each limit is 65535, the largest unsigned 16-bit value.
     */
    int MAX_CODE = 65535;
    int MAX_LOCALS = 65535;
    int MAX_STACK = 65535;
}
