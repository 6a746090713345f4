package com.borland.compiler.symtab;

import java.util.Enumeration;

/**
 * Enumeration of the types in a type set.
 */

class TypSetEnumeration implements Enumeration {

    /**
     * The next typset to be enumerated.
     */
    TypSet set;

    public Object nextElement() {
        // Returns null once the set is used up instead of throwing.
        if (set != null) {
            Typ t = set.typ;
            set = set.next;
            return t;
        } else
            return null;
    }

    public boolean hasMoreElements() {
        return (set != null);
    }

    TypSetEnumeration(TypSet set) {
        this.set = set;
    }

}
