package com.borland.compiler.symtab;

public class LinkedList {
}
