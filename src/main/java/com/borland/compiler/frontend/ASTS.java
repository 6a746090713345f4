/*
 * Collects AST trees in a growable array and recycles holders through a static free list. Callers
 * take a holder from acquire, append with add or addAll, then call shrink for an exact-length
 * array. The copy step hands a holder with a 32-slot array back to the pool, so it must not be
 * used after that.
 */
package com.borland.compiler.frontend;

/** A collection class for vectors of trees
 */
public class ASTS {
    
    /**
     * Number of used slots in elems; slots past it may hold stale trees.
     */
    public int length;
    public AST[] elems;

    /**
     * When full, elems itself is returned; otherwise the first length trees are copied, e.g. 3
     * trees in 32 slots give a 3-element array.
     */
    public AST[] shrink() {
	if (length < elems.length) {
	    AST[] newElems = new AST[length];
	    copyTo(newElems);
	    return newElems;
	} else
	    return elems;
    }

    public void copyTo(AST[] ts) {
	System.arraycopy(elems, 0, ts, 0, length);
	// Only holders whose array has exactly DEFAULT_CAPACITY slots are pooled; one grown to 64
	// slots is dropped. Old elements are not cleared.
	if (elems.length == DEFAULT_CAPACITY) {
	    nextFree = pool;
	    pool = this;
	}
    }

    void addAll(ASTS ds) {
	for (int i = 0; i < ds.length; i++)
	    add(ds.elems[i]);
    }

    void add(AST d) {
	// Doubles capacity when full, which needs elems to have at least one slot.
	if (length ==  elems.length) {
	    AST[] newElems = new AST[length * 2];
	    System.arraycopy(elems, 0, newElems, 0, length);
	    elems = newElems;
	}
	elems[length++] = d;
    }

    static ASTS acquire() {
	ASTS xs = pool;
	if (xs != null) {
	    // Resetting length is enough, since add overwrites the stale slots.
	    xs.length = 0;
	    pool = xs.nextFree;
	} else {
	    xs = new ASTS();
	}
	return xs;
    }

    final static int DEFAULT_CAPACITY = 32;

    static ASTS SHARED = new ASTS();
    
    static ASTS pool = null;
    private ASTS nextFree;

    ASTS(AST[] values) {
	// An empty input gets a one-slot array so doubling in add never stays at zero.
	if (values.length == 0) {
            this.elems = new AST[1];
        } else {
	    this.elems = values;
	}
	this.length = values.length;
    }
    ASTS(AST x, AST y, AST z) {
	this.elems = new AST[3];
	this.elems[0] = x;
	this.elems[1] = y;
	this.elems[2] = z;
	this.length = 3;
    }
    ASTS(AST x, AST y) {
	this.elems = new AST[2];
	this.elems[0] = x;
	this.elems[1] = y;
	this.length = 2;
    }
    ASTS(AST x) {
	this.elems = new AST[1];
	this.elems[0] = x;
	this.length = 1;
    }
    ASTS() {
	this.elems = new AST[DEFAULT_CAPACITY];
	this.length = 0;
    }
}
