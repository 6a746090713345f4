package com.borland.compiler.frontend;

import com.borland.compiler.symtab.ArrayTyp;
import com.borland.compiler.symtab.Basic;
import com.borland.compiler.symtab.ClassObj;
import com.borland.compiler.symtab.FunTyp;
import com.borland.compiler.symtab.Predef;
import com.borland.compiler.symtab.Proj;
import com.borland.compiler.symtab.Typ;

public class Apply extends AST {
    public AST fn;
    public AST[] args;

    /** print parsetree
     */
    void print(int level) {
	fn.print(11);
	System.out.print("(");
	printList(args);
	System.out.print(")");
    }

//------------------------------------------------------------------------------
//	B Y T E C O D E   S E C T I O N
//------------------------------------------------------------------------------

    CodeItem gen() {
        FunTyp ft = (FunTyp)fn.typ;
	// Calls with a void result (tag 12) on members of the excluded class are dropped entirely, and
	// the arguments are not evaluated either.
	if (Proj.cur.switches.excludeClass != null &&
	    ft.restyp.tag == 12 &&
	    fn instanceof IdRef &&
	    ((ClassObj)((IdRef)fn).obj.owner).fullname == Proj.cur.switches.excludeClass)
	{
	    // don't generate these calls
	    return CodeItem.dontCareItem;
	}

	CodeItem fncode = fn.gen();
	genArgs(ft, args);
	// this(...) or super(...) of a local class passes on the copies of the locals it captures
	if (fn instanceof Self && ((Self)fn).target != null)
	    Ident.genCaptureArgs((ClassObj)((Self)fn).target.owner);
	fncode.invoke();
	// A void call leaves nothing on the stack, so the result is dontCareItem.
	return (ft.restyp.tag == 12)
	    ? CodeItem.dontCareItem
	    : CodeItem.stackItem;
    }

    /** Produce arguments, either directly according to the method
     *  signature or, when evaluating expressions, packed into an array
     */
    static void genArgs(FunTyp ft, AST[] args) {
	// In evaluation mode all arguments are packed into an array. Values whose type needs wrapping
	// are boxed through a wrap method that is called on a local context object.
	if (Proj.cur.switches.evalExpr) {
	    ConstItem.pushInt(args.length);
	    NewArray.genArray(
		ArrayTyp.make(Proj.cur.ievaluatorContextClass.typ), 1);
	    for (int i = 0; i < args.length; i++) {
		CodeGen.emitop(dup);
		ConstItem.pushInt(i);
		if (!Gen.needsWrap(args[i].typ)) {
		    args[i].gen().load(args[i].typ);
		} else {
		    Emitter r =
			Emitter.obtain(args[i].pos, 1);
		    r.load(Proj.cur.objectTyp);
		    args[i].gen().load(args[i].typ);
		    CodeItem.stackItem.memberItem(
			args[i].pos,
			Gen.wrapMethod(args[i].typ, args[i].pos)).invoke();
		}
		CodeItem.stackItem.toIndexed().store(Proj.cur.objectTyp);
	    }
	} else
	    for (int i = 0; i < args.length; i++)
		args[i].gen().coerce(args[i].typ, ft.argtyps[i]).load(ft.argtyps[i]);
    }

//------------------------------------------------------------------------------
//	A T T R I B U T I O N   S E C T I O N
//------------------------------------------------------------------------------

  // Note: We reuse FunTyp objects for Apply trees whenever possible.
    
  // Free List of function types.
  static FunTyp freeFunTyps = null;
  
  Typ attr(Env env, int pt, Typ site) {
    // The argument types are attributed first, so that the function can be resolved against them.
    Typ[] argtypes = new Typ[args.length];
    Env argEnv = env;
    // Mode 32 attributes the arguments in a fresh imported environment nested in the current one.
    if (pt == 32) {
      argEnv = new Env( env, this );
	    argEnv.imported = true;
    }
    for (int i = 0; i < args.length; i++)
      argtypes[i] = args[i].attr(argEnv, 20, Predef.anyTyp);
    FunTyp ft = funTypFor(argtypes);
    if (pt == 32) {
      typ = fn.attr(env, Attr.CTOR, ft);
      // After resolution the result type must still be any-type, because funTypFor always sets
      // restyp to any-type.
      Basic.assert_(ft.restyp.tag == 19, "xpr120");
    } else if (Attr.checkKind(pos, 20, pt)) {
      typ = fn.attr(env, Attr.MTH, ft);
      Basic.assert_(ft.restyp.tag == 19, "xpr124");
	    } else {
      typ = Predef.errTyp;
    }
    if (!Proj.cur.switches.evalExpr)
      Attr.noteApply(pos, typ, env.applyCtx);
    Attr.noteResult(typ, env.resultCtx);

    // Return the FunTyp to the free list
    ft.next = freeFunTyps;
    freeFunTyps = ft;

    if (typ.tag == 14)
        typ = Attr.checkTyp(pos, ((FunTyp)typ).restyp, site);
    return typ;
  }
  
  /** This routine will make a FunTyp object for a given set of
   *  argument types.  It reuses FunTyp objects if available, but
   *  if there are none it will simply create one.
   */
  FunTyp funTypFor(Typ[] argtypes) {
    FunTyp ft = freeFunTyps;
    if (ft != null) {
      // A recycled FunTyp keeps its old restyp. This relies on every returned one still holding
      // any-type, as the assertions check.
      ft.argtyps = argtypes;
      ft.thrown = Proj.cur.anyTypSet;
      freeFunTyps = ft.next;
    } else {
      ft = new FunTyp(argtypes,Predef.anyTyp,Proj.cur.anyTypSet);
    }
    return ft;
  }

    /** Constructor that has a precomputed type
     */
    Apply(int pos, AST fn, ASTS args, Typ typ) {
	// The preset type is overwritten if attr() runs later.
	this(pos, fn, args);
	this.typ = typ;
    }

    /** Constructor
     */
    Apply(int pos, AST fn, ASTS args) {
	super(pos, APPLY);
        this.fn = fn;
        this.args = args.shrink();
    }
}
