/*
 * Gathers tree tags, opcodes, codes and symbol constants into one inheritable interface.
 */
package com.borland.compiler.frontend;

import com.borland.compiler.symtab.SymConstants;

public interface Constants extends TreeTags, Opcodes, Codes, SymConstants {}
