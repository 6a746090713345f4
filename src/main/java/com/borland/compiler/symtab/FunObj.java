/*
 * Method and constructor symbols, all of kind 8, answer override queries against the owner's
 * member scope. They decide virtual calls from modifier bits and the <init> name, and hand out
 * per-class aliases.
 */
package com.borland.compiler.symtab;

import com.borland.compiler.frontend.Attr;
import com.borland.compiler.util.Hashtable;

/** Function objects represent methods and constructors.
 */
public class FunObj extends Obj {

  /** null if abstract method.
   */
  public Code code = null;

  /**
   * The declaring owner gets this object itself. Other classes get a FunAlias cached in their
   * duplicates table, keyed by this method, so repeated calls for one class return the same alias.
   */
  public Obj dup(ClassObj c) {
    if (c == owner) return this;
    if (c.duplicates == null) 
        c.duplicates = new Hashtable(31);

    FunObj ldup = (FunObj)c.duplicates.get(this);
    if (ldup == null) {
        ldup = new FunAlias(modifiers, name, typ, c, realOwner());
        c.duplicates.put(this, ldup);
    }
    return ldup;
  }


  public FunObj overridden() {
    // This walks the owner's scope entries under this name and returns the first one this method
    // overrides, or null.
    ScopeEntry e = ((ClassObj)owner).locals.lookup(name, 0);
    while (e.scope != null) {
      if (overrides(e.obj)) {
        return (FunObj)e.obj;
      } else {
        e = e.next(pos);
      }
    }
    return null;
  }

  public boolean overrides(Obj other) {
    // The other symbol must be a distinct kind-8 symbol without modifier bit 2. It must be visible
    // through bits 1 or 4 or through Attr.isInherited, and have identical argument types.
    // Constructors never override, and <clinit> is never overridden.
    if (this != other &&
        other.kind == 8 &&
        (other.modifiers & 2) == 0 &&
        ((other.modifiers & 5) != 0 ||
          Attr.isInherited(other.owner, (ClassObj)owner)) &&
        Typ.sametypes(((FunTyp)typ).argtyps, 
          ((FunTyp)other.typ).argtyps) &&
        !isConstructor() &&
        other.name != Basic.clinitS ) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * This differs from declareVirtual only in also requiring bit 0x10 to be clear.
   */
  public boolean callVirtual() {
    return (modifiers & 0x1a) == 0 &&
        name != Basic.initS;
  }

  public boolean declareVirtual() {
    return (modifiers & 0xa) == 0 &&
           name != Basic.initS;
  }


  public boolean isConstructor() {
    return name == Basic.initS;
  }

  public String toString() {
    String descrip;
    if (name == null) {
      descrip = "<method>";
    } else if (isConstructor() && owner != null) {
      descrip = "constructor " + owner.name;
    } else if ((modifiers & 0x100000) != 0) {
      descrip = "body of " + owner;
    } else {
      descrip = "method " + name;
    }
    // The argument types are appended, so a method named foo prints as "method foo(" followed by
    // its types and ")".
    if (typ instanceof FunTyp) {
      FunTyp ftyp = (FunTyp)typ;
      descrip +=  ("(" + Basic.toString(ftyp.argtyps) + ")");
    }
    return descrip;
  }

  public FunObj(int modifiers, Name name, Typ typ, Obj owner) {
    super(modifiers, 8, name, typ, owner);
  }
}
