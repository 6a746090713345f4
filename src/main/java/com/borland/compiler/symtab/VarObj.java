/*
 * Represents variable symbols of kind 4 whose address starts as UNSEEN. dup gives each class one
 * cached alias that copies the address and initializer.
 */
package com.borland.compiler.symtab;

import com.borland.compiler.util.Hashtable;

/**
 * Variable symbols.
 */
public class VarObj extends Obj {
    
    /**
     * Holds SEEN, UNSEEN or an assigned address; dup copies it into aliases.
     */
    public int adr = UNSEEN;

    public Object initializer;

    public static final int SEEN = -1;

    public static final int UNSEEN = -2;
    
  /** Return a duplicate of v. */
    public Obj dup(ClassObj c) {
        // A variable already owned by c needs no alias.
        if (c == owner) return this;
        else {
            // Created with 31 buckets on first use; maps each original to its alias so repeated
            // dup calls for the same class return the same VarAlias.
            if (c.duplicates == null) c.duplicates = new Hashtable(31);
            VarObj vdup = (VarObj)((c.duplicates).get(this));
            if (vdup == null) {
                vdup = new VarAlias(modifiers, name, typ, c, realOwner());
                vdup.adr = adr;
                vdup.initializer = initializer;
                c.duplicates.put(this, vdup);
            }
            return vdup;
        }
    }
  
    public String toString() {
        return "variable " + name;
    }

    public VarObj(int m, Name n, Typ t, Obj o) {
        super(m, 4, n, t, o);
    }
}
