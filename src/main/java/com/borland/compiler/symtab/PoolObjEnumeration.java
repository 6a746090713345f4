/*
 * Enumerates the Obj entries in a pool array from index 1 up to pool.pp, skipping non-Obj slots
 * and pairing each entry with the line at the same index.
 */
package com.borland.compiler.symtab;

import java.util.Enumeration;

/**
 * enumeration of all objects in a pool
 */
class PoolObjEnumeration implements Enumeration {
    
    Pool pool;
    int index;
    
    public Object nextElement() {
        if (hasMoreElements()) {
            ObjRef r = new ObjRef(((Obj) pool.pool[index]), pool.lines[index]);
            index++;
            return r;
        } else {
            return null;
        }
    }
  
    public boolean hasMoreElements() {
        // A null pool gives an empty enumeration.
        if (pool == null) return false;
        while (index < pool.pp && !(pool.pool[index] instanceof Obj)) index++;
        return index < pool.pp;
    }
  
    public PoolObjEnumeration(Pool pool) {
        this.pool = pool;
        // Slot 0 is never visited.
        index = 1;
    }
}
