/*
 * Resolution error, kind 258, for a symbol that was found but may not be accessed; the message
 * chosen depends on the symbol's modifier bits.
 */
package com.borland.compiler.frontend;

import com.borland.compiler.symtab.Basic;
import com.borland.compiler.symtab.ClassObj;
import com.borland.compiler.symtab.CompilerErrors;
import com.borland.compiler.symtab.Name;
import com.borland.compiler.symtab.Obj;
import com.borland.compiler.symtab.Typ;

class SymbolAccessError
    extends ResolveError {

  Obj symbol;

  void reportError(int pos, ClassObj qual, Name name, Typ[] typ) {
    // A constructor from another class is reported as an unresolved type; bit 1 is tested before
    // bits 6, so when both are set the first message wins; modNames names only the bits in 6.
    if (symbol.name == Basic.initS && symbol.owner != qual)
      ResolveError.unresolvedType.reportError(pos, qual, name, typ);
    else if ( (symbol.modifiers & 1) != 0)
      Report.error(pos, CompilerErrors.accessErrorContaining,
                   symbol.owner, symbol);
    else if ( (symbol.modifiers & 6) != 0)
      Report.error(pos, CompilerErrors.accessError,
                   symbol,
                   Obj.modNames(symbol.modifiers & 6),
                   symbol.location());
    else
      Report.error(pos, CompilerErrors.notPublic,
                   symbol,
                   symbol.location());
  }

  SymbolAccessError(Obj symbol) {
    super(258);
    this.symbol = symbol;
  }
}
