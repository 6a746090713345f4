package com.borland.compiler.symtab;

public class Proj implements SymConstants {
}
