package com.borland.compiler.symtab;

/** The tags of constant pool entries in class files.
 */
public interface CPTags {
    /**
     * Tag byte of each pool entry; Long and Double entries take two pool slots.
     */
    int CONSTANT_Utf8 = 1,
        CONSTANT_Unicode = 2,
        CONSTANT_Integer = 3,
        CONSTANT_Float = 4,
        CONSTANT_Long = 5,
        CONSTANT_Double = 6,
        CONSTANT_Class = 7,
        CONSTANT_String = 8,
        CONSTANT_Fieldref = 9,
        CONSTANT_Methodref = 10,
        CONSTANT_InterfaceMethodref = 11,
        CONSTANT_NameandType = 12;
}
