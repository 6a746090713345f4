/*
 * Pairs a symbol with the line numbers where it is referenced, taken from an IntChain's slots, or
 * null when no chain is given.
 */
package com.borland.compiler.symtab;

import com.borland.compiler.interfaces.JavaRef;
import com.borland.compiler.interfaces.JavaSym;

public class ObjRef implements JavaRef {

    int lineNumbers[];
    Obj obj;

    public int[] lines() {
	return lineNumbers;
    }
    
    public JavaSym symbol() {
	return obj;
    }

    ObjRef(Obj obj, IntChain lines) {
	this.obj = obj;
	if (lines != null) 
	    this.lineNumbers = lines.slots;
	else
	    this.lineNumbers = null;
    }
}
