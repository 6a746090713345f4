/*
 * Base resolution error, an Obj whose kind selects the message. Shared instances cover unresolved
 * methods, variables, types and names, and subclasses override reportError.
 */
package com.borland.compiler.frontend;

import com.borland.compiler.symtab.Basic;
import com.borland.compiler.symtab.ClassObj;
import com.borland.compiler.symtab.CompilerErrors;
import com.borland.compiler.symtab.Name;
import com.borland.compiler.symtab.Obj;
import com.borland.compiler.symtab.Typ;

class ResolveError
    extends Obj {

  ResolveError(int kind) {
    super(0, kind, null, null, null);
  }

  void reportError(int origin, ClassObj site, Name name, Typ[] typ) {
    // No report is made for the error name.
    if (name == Basic.errorS)
      return;

    String msg;
    // Kinds 259 and 261 share message 40, 260 uses 58, 262 uses 23, and others use 34.
    switch (kind) {
      case 259:
      case 261:
        msg = Messages.get(40);
        break;
      case 260:
        msg = Messages.get(58);
        break;
      case 262:
        msg = Messages.get(23);
        break;
      default:
        msg = Messages.get(34);
    }
    String id = name.toString();
    String sig = "";
    // With argument types present, "(types)" is appended; constructors use message 26 and the
    // site's name, so site must be non-null there.
    if (typ != null) {
      if (name == Basic.initS) {
        msg = Messages.get(26);
        id = site.name.toString();
      }
      sig = "(" + Basic.toString(typ) + ")";
    }

    // The location suffix is added only for a site with a non-empty name; e.g. variable x with no
    // site gives message 58 plus " x".
    Report.error(origin, CompilerErrors.notFound,
        msg + " " + id + sig,
        site != null && site.name != null && site.name.len != 0 ? CompilerErrors.substitute(CompilerErrors.inLocation, site.toString()) : ""
        );
  }

  static final ResolveError unresolvedMethod = new ResolveError(259);
  static final ResolveError unresolvedVariable = new ResolveError(260);
  static final ResolveError unresolvedType = new ResolveError(261);
  static final ResolveError unresolvedName = new ResolveError(262);
}
