package com.borland.compiler.symtab;

public class FunAlias extends FunObj {
}
