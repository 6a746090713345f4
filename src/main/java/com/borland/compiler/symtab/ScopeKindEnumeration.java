/*
 * Enumerates the symbols of one kind that share a given name and were entered in a given scope,
 * walking the chain returned by lookup.
 */
package com.borland.compiler.symtab;

import java.util.Enumeration;

class ScopeKindEnumeration implements Enumeration {
  
    ScopeEntry current;
    Scope scope;
    int kind;
  
    public Object nextElement() {
        if (hasMoreElements()) {
            Obj sym = current.obj;
            current = current.next();
            return sym;
        } else {
            return null;
        }
    }
    public boolean hasMoreElements() {
        // Stops at the first entry that belongs to another scope, so enclosing-scope entries
        // reached through the chain end the enumeration.
        while (current.scope == scope && current.obj.kind != kind)
            current = current.next();
        return current.scope == scope;
    }
  
    public ScopeKindEnumeration(Scope scope, Name name, int kind) {
        this.scope = scope;
        this.kind = kind;
        current = scope.lookup(name);
    }
}
