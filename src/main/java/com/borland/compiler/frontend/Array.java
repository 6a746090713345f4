package com.borland.compiler.frontend;

import com.borland.compiler.symtab.ArrayTyp;
import com.borland.compiler.symtab.Predef;
import com.borland.compiler.symtab.Typ;

/** An array type of the form <elemtype>'[]'
 */
public class Array extends AST {
    /* The element type for this type */
    public AST elemtyp;

    /** Print a parsetree
     */
    void print(int level) {
	elemtyp.print(11);
	System.out.print("[]");
    }

//------------------------------------------------------------------------------
//	A T T R I B U T I O N   S E C T I O N
//------------------------------------------------------------------------------

    Typ attr(Env env, int pt, Typ site) {
	// The element type is attributed in mode 2 and checked before the array type is made. The site
	// type is not consulted.
	typ = ArrayTyp.make(Attr.checkElemTyp(elemtyp.pos, env, elemtyp.attr(env, Attr.TYP, Predef.anyTyp)));
	return typ;
    }

    /** Constructor
     */
    Array(int pos, AST elemtyp) {
	super(pos, ARRAYTYPE);
	this.elemtyp = elemtyp;
    }
}
