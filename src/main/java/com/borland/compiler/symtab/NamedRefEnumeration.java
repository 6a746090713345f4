/*
 * Enumerates, as ObjRef values, the pool-scope objects whose kind and full name match. The walk
 * starts at the entry found by looking up the short name and follows entries with the same name
 * index.
 */
package com.borland.compiler.symtab;

import java.util.Enumeration;

class NamedRefEnumeration implements Enumeration {
    
    ScopeEntry current;
    Pool pool;
    Name name;
    int kind;
    
    public Object nextElement() {
        if (hasMoreElements()) {
            // The object's line is read at its forward index in pool.lines.
            ObjRef r = new ObjRef(current.obj, pool.lines[current.obj.forward]);
            current = current.next();
            return r;
        } else {
            return null;
        }
    }
    public boolean hasMoreElements() {
        // Skips entries until kind matches and the full name is the same object; an entry with a
        // null scope ends the chain.
        while (current.scope != null &&
               (current.obj.kind != kind ||
                current.obj.fullName() != name))
            current = current.next();
        return current.scope != null;
    }
  
    public NamedRefEnumeration(Pool pool, Name name, int kind) {
        this.pool = pool;
        this.name = name;
        this.kind = kind;
        current = pool.scope.lookup(Basic.shortName(name));
    }
}
