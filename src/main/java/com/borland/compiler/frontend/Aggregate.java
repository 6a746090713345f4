/*
 * Represents an array initializer list, optionally with an explicit array type. attr takes the
 * element type from that type, else from an array-typed site, and reports an error otherwise; it
 * then attributes every element against it and records the array type. gen either calls a context
 * method with the packed elements when expressions are evaluated, or allocates the array and
 * stores each element, leaving the array reference on the stack.
 */
package com.borland.compiler.frontend;

import com.borland.compiler.symtab.ArrayTyp;
import com.borland.compiler.symtab.ClassFile;
import com.borland.compiler.symtab.CompilerErrors;
import com.borland.compiler.symtab.Predef;
import com.borland.compiler.symtab.Proj;
import com.borland.compiler.symtab.Typ;

public class Aggregate extends AST {
    public AST[] elems;
    public AST dcltyp;

    /** Print parsetree
     */
    void print(int level) {
	System.out.print("{");
	printList(elems);
	System.out.print("}");
    }

//------------------------------------------------------------------------------
//	B Y T E C O D E   S E C T I O N
//------------------------------------------------------------------------------

    CodeItem gen() {
	Typ etyp = ((ArrayTyp)typ).elemtyp;

	if (Proj.cur.switches.evalExpr) {
	    Emitter r = Emitter.obtain(pos, 1);
	    CodeItem fn = r.memberItem(pos, Gen.contextMethod(Gen.newArrayMethodName));
	    Gen.pushSig(ClassFile.typeSig(etyp, false));
	    Apply.genArgs(null, elems);
	    fn.invoke();
	} else {
	    // For {x, y}: push 2 and allocate, then for each element duplicate the array reference,
	    // push index 0 or 1, load the value coerced to the element type and store it, so one
	    // reference remains after the loop.
	    ConstItem.pushInt(elems.length);
	    NewArray.genArray(typ, 1);
	    for (int i = 0; i < elems.length; i++) {
		CodeGen.emitop(dup);
		ConstItem.pushInt(i);
		elems[i].gen().coerce(elems[i].typ, etyp).load(etyp);
		CodeItem.stackItem.toIndexed().store(etyp);
	    }
	}
	return CodeItem.stackItem;
    }

//------------------------------------------------------------------------------
//	A T T R I B U T I O N   S E C T I O N
//------------------------------------------------------------------------------

    Typ attr(Env env, int pt, Typ site) {
	// Outside an expression context the elements are not attributed and the type is the error
	// type.
	if (Attr.checkKind(pos, 20, pt)) {
	    Typ intype;
	    if (dcltyp != null) {
		ArrayTyp atyp =
		    (ArrayTyp)dcltyp.attr(env, Attr.TYP, Predef.anyTyp);
		intype = atyp.elemtyp;
	    } else if (site.tag == 13) {
		intype = ((ArrayTyp)site).elemtyp;
	    } else if (site.tag == 0) {
		// A site with tag 0 yields the error type without a further report.
		intype = Predef.errTyp;
	    } else {
		Report.error(pos, CompilerErrors.illegalInitializer, site);
		intype = Predef.errTyp;
	    }
	    Typ elemtyp = intype;
	    for (int i = 0; i < elems.length; i++) {
		// The common type is folded across all elements, starting from intype.
		elemtyp = Attr.commonTyp(elems[i].pos, elemtyp, elems[i].attr(env, 20, intype));
	    }
	    // Unless intype has tag 19, the expected element type replaces the folded one.
	    if (intype.tag != 19) elemtyp = intype;
	    typ = Attr.checkTyp(pos, ArrayTyp.make(elemtyp), site);
	} else {
	    typ = Predef.errTyp;
	}
	return typ;
    }

    /** Constructor
     */
    Aggregate(int pos, ASTS elems, AST dcltyp) {
	super(pos, AGGREGATE);
        // shrink gives an exact-length array and may return the holder to the pool.
        this.elems = elems.shrink();
	this.dcltyp = dcltyp;
    }
}
