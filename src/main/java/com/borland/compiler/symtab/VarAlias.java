package com.borland.compiler.symtab;

public class VarAlias extends VarObj {
}
