package com.borland.compiler.symtab;

public class Code implements SymConstants {
}
