package com.borland.compiler.symtab;

/** The element type tags of the newarray instruction.
 */
public interface ByteCodeTags {
    /**
     * The atype operand values of newarray, fixed by the class file format.
     */
    int T_BOOLEAN = 4,
        T_CHAR = 5,
        T_FLOAT = 6,
        T_DOUBLE = 7,
        T_BYTE = 8,
        T_SHORT = 9,
        T_INT = 10,
        T_LONG = 11;
}
