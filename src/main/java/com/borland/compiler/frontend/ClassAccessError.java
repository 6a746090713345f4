/*
 * Resolution error, kind 257, for a class that could not be accessed; it reports the cause's
 * message together with a description of the modifier bits.
 */
package com.borland.compiler.frontend;

import com.borland.compiler.symtab.ClassObj;
import com.borland.compiler.symtab.CompilerErrors;
import com.borland.compiler.symtab.Name;
import com.borland.compiler.symtab.Typ;

class ClassAccessError
    extends ResolveError {

  Exception cause;
  int modifierBits;
  Name className;

  ClassAccessError(Exception cause, int modifierBits, Name className) {
    super(257);
    this.cause = cause;
    this.modifierBits = modifierBits;
    this.className = className;
  }

  /**
   * The class reported is the name argument, not the stored className; cause must be non-null.
   */
  void reportError(int pos, ClassObj qual, Name name, Typ[] typ) {
    String s = cause.getMessage();
    Report.error(pos,
                 CompilerErrors.cannotAccessClass,
                 Attr.describe(modifierBits),
                 name,
                 s);
  }
}
