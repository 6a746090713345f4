package com.borland.compiler.symtab;

import com.borland.compiler.interfaces.SymTags;

/** Entries of a scope
 */
  public class ScopeEntry implements SymTags {

    public static int count = 0;

    /** The symbol in this entry */
    public Obj obj;

    /** Next entry (in order of shadowing) in the hashtable
     */
    public ScopeEntry shadowed;

    /** Next entry in same scope */
    public ScopeEntry sibling;

    /** The scope containing this entry
     */
    public Scope scope;

    /** Nxet entry with same name */
    public ScopeEntry next() {
      return next(0);
    }
    /**
     * Returns the next shadowed entry whose name has the same index, or the terminating null-scope
     * entry; the match may belong to an enclosing scope.
     */
    public ScopeEntry next(int stage) {
        ScopeEntry e = shadowed;
        while (e.scope != null && e.obj.name.index != obj.name.index)
          e = e.shadowed;
        // The 0x800000 modifier bit marks objects that are completed lazily, as in Scope.lookup.
        if (e.obj != null && (e.obj.modifiers & 0x800000) != 0) {
            e.obj.complete(stage);
        }
        return e;
      }

    /** constructor */
     public ScopeEntry(Obj obj,
              ScopeEntry shadowed, 
              ScopeEntry sibling,
              Scope scope) {
      this.obj = obj;
      this.shadowed = shadowed;
      this.sibling = sibling;
      this.scope = scope;
    }

  }
