package com.borland.compiler.interfaces;

/**
 * Kinds of symbols, tags of types and modifier bits of the symbol table.
 */
public interface SymTags {
}
