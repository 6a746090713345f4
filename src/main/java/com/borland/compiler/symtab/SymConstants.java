package com.borland.compiler.symtab;

import com.borland.compiler.interfaces.SymTags;

/** The interface for internal constants used in the symbol table.
 */
  public interface SymConstants extends CPTags,
        CodeConstants, ByteCodeTags, SymTags, NumericConstants {
  }
