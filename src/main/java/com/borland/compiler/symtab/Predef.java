package com.borland.compiler.symtab;

public class Predef implements SymConstants {
}
