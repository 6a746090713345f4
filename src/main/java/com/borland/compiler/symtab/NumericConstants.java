package com.borland.compiler.symtab;

/**
 * constants used in symbol table
 */

public interface NumericConstants {

        char MAX_CHAR = '\uFFFF';
        char MIN_CHAR = '\u0000';
        short MAX_SHORT = 32767;
        short MIN_SHORT = -32768;
        byte MAX_BYTE = 127;
        byte MIN_BYTE = -128;
}
