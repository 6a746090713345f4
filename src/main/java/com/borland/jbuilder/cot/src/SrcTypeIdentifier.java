/*
 * A type name in source that resolves lazily, through the source file's lookups, to the type or
 * typedef it names. Both getters cache a typedef only when it comes from the same file. The
 * resolving flag makes a lookup that re-enters a getter get the cached value instead of starting
 * another lookup.
 */
package com.borland.jbuilder.cot.src;

import com.borland.jbuilder.cot.CotType;
import com.borland.jbuilder.cot.CotTypeDef;
import com.borland.jbuilder.cot.CotTypeIdentifier;

class SrcTypeIdentifier extends IdentifierElement implements CotTypeIdentifier {
  CotTypeDef typeDef;
  boolean resolving = false;

  // Only type definitions from the same source file are cached.
  void bindTypeDef(CotTypeDef def) {
    if (def != null && def.getDeclaringFile() == this.getSrcFile()) {
      this.typeDef = def;
    } else {
      Object ignored = null;
    }

  }

  public String toString() {
    return this.getText();
  }

  public CotTypeDef getCotTypeDef() {
    if (this.parse() && this.typeDef == null && !this.resolving) {
      try {
        this.resolving = true;
        // A definition from another file is still returned, but the next call looks it up again.
        CotTypeDef found = this.getSrcFile().lookupTypeDef(this, this.getName());
        this.bindTypeDef(found);
        return found;
      } finally {
        this.resolving = false;
      }
    } else {
      return this.typeDef;
    }
  }

  public CotType getCotType() {
    if (this.parse() && this.typeDef == null && !this.resolving) {
      try {
        this.resolving = true;
        CotType found = this.getSrcFile().lookupType(this, this.getName());
        // Only typedef results are cached; once one is, this method returns the cached typedef.
        if (found instanceof CotTypeDef) {
          this.bindTypeDef((CotTypeDef)found);
        }

        return found;
      } finally {
        this.resolving = false;
      }
    } else {
      return this.typeDef;
    }
  }

  SrcTypeIdentifier(SrcSimpleElement owner, String source) {
    super(owner, source);
  }

  SrcTypeIdentifier(SrcSimpleElement owner, String source, int start, int end) {
    super(owner, source, start, end);
  }
}
