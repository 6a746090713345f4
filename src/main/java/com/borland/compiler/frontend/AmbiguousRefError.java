/*
 * Reports an ambiguous reference between two candidate symbols, naming both and where each is
 * declared.
 */
package com.borland.compiler.frontend;

import com.borland.compiler.symtab.Basic;
import com.borland.compiler.symtab.ClassObj;
import com.borland.compiler.symtab.CompilerErrors;
import com.borland.compiler.symtab.Name;
import com.borland.compiler.symtab.Obj;
import com.borland.compiler.symtab.Typ;

class AmbiguousRefError
    extends ResolveError {

  Obj firstSymbol;

  Obj secondSymbol;

  /**
   * A constructor is shown by its owner's name rather than the init name.
   */
  void reportError(int pos, ClassObj qual, Name name, Typ[] typ) {
    Name first = secondSymbol.name;
    if (first == Basic.initS)
      first = secondSymbol.owner.name;
    Report.error(pos,
                 CompilerErrors.ambiguousRef,
                 first,
                 secondSymbol,
                 secondSymbol.location(),
                 firstSymbol,
                 firstSymbol.location()
                 );
  }

  /**
   * The fields are assigned crosswise, so the report names the constructor's first argument first.
   */
  AmbiguousRefError(Obj firstSymbol, Obj secondSymbol) {
    super(256);
    this.secondSymbol = firstSymbol;
    this.firstSymbol = secondSymbol;
  }
}
