package com.borland.compiler.frontend;

import com.borland.compiler.symtab.Basic;
import com.borland.compiler.symtab.ClassObj;
import com.borland.compiler.symtab.CompilerError;
import com.borland.compiler.symtab.ConstTyp;
import com.borland.compiler.symtab.FunObj;
import com.borland.compiler.symtab.FunTyp;
import com.borland.compiler.symtab.LinkedList;
import com.borland.compiler.symtab.Name;
import com.borland.compiler.symtab.Obj;
import com.borland.compiler.symtab.Proj;
import com.borland.compiler.symtab.Queue;
import com.borland.compiler.symtab.Scope;
import com.borland.compiler.symtab.StringConst;
import com.borland.compiler.symtab.Typ;
import com.borland.compiler.symtab.TypSet;
import com.borland.compiler.symtab.VarObj;
import com.borland.compiler.util.Strings;

///////////////////////////////////////////////////////////////////////
//
// AST building and related operations
//
///////////////////////////////////////////////////////////////////////
class TreeMaker implements Constants {

	// Shared instance of TreeMaker.
	static TreeMaker instance = new TreeMaker(); 

	// <editor-fold defaultstate="collapsed" desc="Name constants">
	/*-----[ Name Constants ]-----------------------------------------------*/
	static final Name initName = Name.fromString("<init>");
	static final Name thisName = Name.fromString("this");
	static final Name outerThisField = Name.fromString("this$");
	static final Name outerThisName = Name.fromString("this$");
	static final Name valPrefixName = Name.fromString("val$");
	// </editor-fold>

	// <editor-fold defaultstate="collapsed" desc="Basic methods">
	/*-----[ Basics ]--------------------------------------------------------*/
	/**
	 * Conversion method: queue to array of asts
	 */
	static AST[] toArray(Queue q) {
		// Walks exactly q.length() nodes of q.elems, so the list must hold at least that many
		// entries; an empty queue gives an empty array.
		AST[] xs = new AST[q.length()];
		LinkedList p = q.elems;
		int i = 0;
		while (i < xs.length) {
			xs[i++] = (AST) p.head;
			p = p.tail;
		}
		return xs;
	}

	/**
	 * Append a variable definition to the array
	 */
	static VarDef[] append(VarDef[] xs, VarDef x) {
		// Always returns a fresh array one longer than xs; for a length of 3 the new element lands
		// at index 3.
		VarDef[] xs1 = new VarDef[xs.length + 1];
		copyAppend(xs, x, xs1);
		return xs1;
	}
	/**
	 * Prepend a variable definition to the array
	 */
	static VarDef[] prepend(VarDef x, VarDef[] xs) {
		VarDef[] xs1 = new VarDef[1 + xs.length];
		copyPrepend(x, xs, xs1);
		return xs1;
	}
	/**
	 * Concatenate two arrays of variable defs
	 */
	static VarDef[] concat2(VarDef[] xs, VarDef[] ys) {
		// When either side is empty the other argument itself is returned, not a copy, so the
		// result may share storage with an input.
		if (xs.length == 0) {
			return ys;
		}
		if (ys.length == 0) {
			return xs;
		}
		VarDef[] xsys = new VarDef[xs.length + ys.length];
		copyConcat(xs, ys, xsys);
		return xsys;
	}
	/**
	 * Append an ast to the array
	 */
	static AST[] append(AST[] xs, AST x) {
		AST[] xs1 = new AST[xs.length + 1];
		copyAppend(xs, x, xs1);
		return xs1;
	}
	/**
	 * Prepend an ast to the array.
	 */
	static AST[] prepend(AST x, AST[] xs) {
		AST[] xs1 = new AST[1 + xs.length];
		copyPrepend(x, xs, xs1);
		return xs1;
	}
	/**
	 * Concatenate two arrays of ast's
	 */
	static AST[] concat3(AST[] xs, AST[] ys) {
		// As in concat2, an empty side makes the other argument come back as is, shared rather
		// than copied.
		if (xs.length == 0) {
			return ys;
		}
		if (ys.length == 0) {
			return xs;
		}
		AST[] xsys = new AST[xs.length + ys.length];
		copyConcat(xs, ys, xsys);
		return xsys;
	}
	/**
	 * Helper: append elem to arr
	 */
	static void copyAppend(Object[] src, Object e, Object[] dest) {
		// dest must be at least src.length + 1 long, since the new element goes right after the
		// copied part.
		System.arraycopy(src, 0, dest, 0, src.length);
		dest[src.length] = e;
	}
	/**
	 * Helper: prepend elem to arr
	 */
	static void copyPrepend(Object e, Object[] src, Object[] dest) {
		// dest must be at least 1 + src.length long; the copy starts at index 1 to leave room for
		// e.
		dest[0] = e;
		System.arraycopy(src, 0, dest, 1, src.length);
	}
	/**
	 * Helper: concat src1 and src2, store in dest
	 */
	static void copyConcat(Object[] src1, Object[] src2, Object[] dest) {
		// The second copy starts where the first ends; for lengths 2 and 3, src1 fills dest[0..1]
		// and src2 fills dest[2..4].
		System.arraycopy(src1, 0, dest, 0, src1.length);
		System.arraycopy(src2, 0, dest, src1.length, src2.length);
	}
	// </editor-fold>

	// <editor-fold defaultstate="collapsed" desc="Complex AST-builders">
	/*-----[ Complex makers ]------------------------------------------------*/
	/**
	 * Make a statement throwing new clazz(exp)
	 */
	AST makeThrow(Env env, ClassObj clazz, AST exp) {
		ASTS args = new ASTS(exp);
		AST cls = makeQualifiedIdent(clazz);
		AST expr = new NewClass(pos, null, cls, args, null);
		expr.typ = clazz.typ;
		((NewClass) expr).resolvedCtor = Attr.resolveConstructor(pos, clazz, env, new Typ[]{exp.typ});
		AST stmt = new Throw(pos, expr);
		stmt.typ = Proj.cur.voidTyp;
		return stmt;
	}

	/**
	 * Make an Object.<init>()  statement
	 */
	AST makeObjectInit(Env env) {
		Self constr = new Self(pos, SUPER, null);
		constr.target = Attr.resolveConstructor(pos, Proj.cur.objectClass, env, new Typ[0]);
		constr.typ = constr.target.typ;
		AST meth = new Apply(pos, constr, new ASTS());
		meth.typ = constr.typ.resTyp();
		AST stat = new Exec(pos, meth);
		stat.typ = Proj.cur.voidTyp;
		return stat;
	}

	/**
	 * Make a return statement, depending on the expression's type
	 */
	AST makeReturn(AST expr, FunDef fun) {
		// An expression whose type has tag 12 is wrapped as an expression statement instead of
		// being returned.
		if (expr.typ.tag == 12) {
			return makeExec(expr);
		}
		Return stmt = new Return(pos, expr);
		stmt.enclosingFun = fun;
		stmt.typ = Proj.cur.voidTyp;
		return stmt;

	}

	/**
	 * Make a field init statement: this.init = param;
	 */
	AST makeFieldInit(Obj init, Obj param) {
		AST stmt = makeAssign(
				makeSelect(makeThisOfClass((ClassObj)init.owner), init), 
				makeIdent(param));
		// The assignment takes the field's type; the Exec wrapper is then typed void.
		stmt.typ = init.typ;
		return makeExec(stmt);
	}

	/**
	 * Construct a typed literal for a constant.
	 */
	AST makeLiteral(ConstTyp val) {
		AST value;
		switch (val.tag) {
			case 2:
			case 5:
			case 6:
			case 18:
				value = new Literal(pos, INTLIT, val);
				break;
			case 4:
				value = new Literal(pos, CHARLIT, val);
				break;
			case 7:
				value = new Literal(pos, LONGLIT, val);
				break;
			case 8:
				value = new Literal(pos, FLOATLIT, val);
				break;
			case 9:
				value = new Literal(pos, DOUBLELIT, val);
				break;
			case 10:
				// A zero value maps to the false constant and any other value to the true
				// constant.
				value = makeIdent(val.intValue() == 0 ? Proj.cur.falseConst : Proj.cur.trueConst);
				break;
			case 15:
				value = makeIdent(Proj.cur.nullConst);
				break;
			default:
				if (val instanceof StringConst) {
					value = new Literal(pos, STRINGLIT, val);
				} else {
					// A tag not listed that is not a StringConst cannot be made into a literal and
					// fails the compile.
					throw new CompilerError(Strings.format(Messages.get(7), val));
				}
				break;
		}
		// The constant itself serves as the literal's type.
		value.typ = val;
		return value;
	}

	/**
	 * Construct a typed-tree representing obj.sym where
	 * obj.sym is the given symbol.
	 */
	Select makeSelect(AST e, Obj obj) {
		// For objects of kind 2 the short form of the flat name is used instead of obj.name.
		Name name = obj.kind == 2 ? Basic.shortName(((ClassObj) obj).flatname) : obj.name;
		Select tree = new Select(pos, e, name);
		tree.typ = obj.typ;
		tree.obj = obj;
		return tree;
	}

	/**
	 * Make an array of identifiers referring to given variable defs.
	 */
	AST[] makeIdents(VarDef[] defs, int from, int len) {
		// len is an exclusive end index, not a count; from=1, len=4 yields identifiers for defs[1]
		// to defs[3].
		AST[] ids = new AST[len - from];
		for (int i = from; i < len; i++) {
			ids[i - from] = makeIdent(defs[i].obj);
		}
		return ids;
	}

	/**
	 * Construct a tree representing reference to given sym
	 */
	Ident makeIdent(Obj obj) {
		Name name = obj.kind == 2 ? Basic.shortName(((ClassObj) obj).flatname) : obj.name;
		Ident tree = new Ident(pos, name);
		tree.typ = obj.typ;
		tree.obj = obj;
		return tree;
	}

	/**
	 * Construct a tree representing a qualified identifier for given sym
	 */
	AST makeQualifiedIdent(Obj obj) {
		// For kind 2 the qualifier starts at the owner of the outermost class, skipping any
		// enclosing classes.
		Obj owner = obj.kind == 2 ? obj.outermostClass().owner : obj.owner;
		// Recursion stops at an owner with no name or the empty name, or when obj is an orphan,
		// giving a bare identifier.
		if (owner == null || owner.name == null || owner.name == Obj.EmptyS || isOrphan(obj)) {
			return makeIdent(obj);
		} else {
			AST e = makeQualifiedIdent(owner);
			return makeSelect(e, obj);
		}
	}

	/**
	 * Make a null identifier
	 */
	Ident makeNullIdent() {
		return makeIdent(Proj.cur.nullConst);
	}

	/**
	 * Make a tree representing super of given class.
	 */
	Self makeSuperOf(ClassObj c) {
		Self tree = new Self(pos, SUPER, null);
		tree.targetClass = c.superclass;
		tree.typ = c.superclass.typ;
		return tree;
	}

	/**
	 * Construct a tree representing this for given function.
	 */
	Self makeThisOf(FunObj func) {
		Self tree = new Self(pos, THIS, null);
		tree.target = func;
		tree.targetClass = (ClassObj)func.owner;
		tree.typ = func.typ;
		return tree;
	}

	/**
	 * Construct a tree representing this of given class.
	 */
	Self makeThisOfClass(ClassObj clazz) {
		Self tree = new Self(pos, THIS, null);
		tree.targetClass = clazz;
		tree.typ = clazz.typ;
		return tree;
	}

	/**
	 * Construct a method definition for given function symbol
	 */
	FunDef makeMethodDef(FunObj fun, AST[] body, Env classEnv) {
		Name name = fun.name;
		int mods = fun.modifiers;
		// Constructors, recognised by reference comparison with initName, get no result type tree.
		AST restpos = name == initName ? null : makeTypeTree(fun.typ.resTyp());
		VarDef[] params = makeParamDefs(fun.typ.argTyps(), fun);
		AST[] thrown = makeTypeIdents(TypSet.elems(fun.typ.thrownExcs()));
		FunDef tree = makeMethod(name, mods, restpos, params, thrown, body);
		tree.typ = Proj.cur.voidTyp;
		tree.obj = fun;
		tree.localEnv = new Env(classEnv, tree);
		tree.localEnv.enclFunc = tree;
		tree.localEnv.enclMeth = tree;
		// The method env is static if the class env is static or the 8 bit of the function's
		// modifiers is set.
		tree.localEnv.isStatic = classEnv.isStatic || (fun.modifiers & 8) != 0;
		tree.localEnv.scope = ((ClassObj)classEnv.enclClass.obj).locals.duplicate();
		for (int i = 0; i < tree.params.length; i++)
			tree.localEnv.scope.enter(tree.params[i].obj);

		// The body scope is duplicated after the parameters are entered, so the copy includes
		// them; it must happen before the method scope is left.
		tree.body.localEnv = new Env(tree.localEnv, tree.body);
		tree.body.localEnv.scope = tree.localEnv.scope.duplicate();
		tree.body.localEnv.scope.leave();
		tree.localEnv.scope.leave();

		// enter the function into its owner's scope, if it has one
		if (fun.owner != null)
			((ClassObj)fun.owner).locals.enter(fun);

		return tree;
	}

	/**
	 * Construct a tree representing variable definition with 
	 * given modifiers, type, name and initializer expression.
	 */
	VarDef makeVarDef(VarObj var, AST init, Env env) {
		VarDef tree = makeVarDef(var.name, var.modifiers, makeTypeTree(var.typ), init);
		tree.typ = Proj.cur.voidTyp;
		tree.obj = var;
		tree.localEnv = env;
		if (env != null) {
			// enterIfAbsent keeps an existing entry, so remaking a definition does not enter the
			// variable twice; a null env skips scope entry.
			env.scope.enterIfAbsent(var);
		}
		return tree;
	}

	/**
	 * Construct a tree representing a class declaration with given
	 * name and initializer.
	 */
	ClassDef makeClassDef(ClassObj clazz, Env enclosing) {
		Block init = new Block(clazz.pos, new ASTS());
		// Only the 0x600 modifier bits are kept, and no superclass tree is built when the 0x200
		// bit is set.
		ClassDef tree = new ClassDef(clazz.pos, Basic.shortName(clazz.flatname), clazz.modifiers & 0x600,
				(clazz.modifiers & 0x200) != 0 ? null: makeQualifiedIdent(clazz.superclass),
				new ASTS(),
				init);
		tree.typ = Proj.cur.voidTyp;
		tree.obj = clazz;
		tree.localEnv = new Env(enclosing, tree, clazz.locals);
		tree.localEnv.enclClass = tree;
		tree.localEnv.outer = enclosing;
		tree.localEnv.isStatic = false;
		tree.localEnv.inLoop = false;

		// fresh empty scope for the class
		tree.localScope = new Scope(null, null);
		// Every class gets its own static initializer symbol with no parameters and a void result,
		// owned by the class.
		tree.clinit = new FunObj(8, Basic.clinitS, FunTyp.make(new Typ[0], Proj.cur.voidTyp, null), clazz);
		tree.clinit.pos = clazz.pos;
		init.localEnv = new Env(tree.localEnv, init);
		init.localEnv.scope = tree.localEnv.scope.duplicate();
		init.localEnv.scope.leave();
		return tree;
	}

	/**
	 * Create a tree representing a parameter list.
	 */
	VarDef[] makeParamDefs(Typ[] ts, FunObj fun) {
		VarDef[] params = new VarDef[ts.length];
		for (int i = 0; i < params.length; i++) {
			// Parameters get synthetic names x$0, x$1, and so on.
			params[i] = makeVarDef(paramName(i), 0, makeTypeTree(ts[i]), null);
			params[i].typ = ts[i];
			params[i].obj = new VarObj(0, paramName(i), ts[i], fun);
			((VarObj) params[i].obj).adr = -1;
		}
		return params;
	}

	/**
	 * Create an array of type expression trees from an array of types.
	 */
	AST[] makeTypeIdents(Typ[] ts) {
		AST[] es = new AST[ts.length];
		for (int i = 0; i < es.length; i++) {
			es[i] = makeTypeTree(ts[i]);
		}
		return es;
	}

	/**
	 * Make a typed cast to a type
	 */
	AST makeTypedCast(AST expr, Typ type) {
		AST tree = new Typeop(expr.pos, CAST, expr, makeTypeTree(type));
		tree.typ = type;
		return tree;
	}

	/**
	 * Construct a tree representing type.
	 */
	AST makeTypeTree(Typ type) {
		AST tree;
		switch (type.tag) {
			case 0:
			case 19:
				// Error tags return the shared AST.error node early, so its typ is never
				// overwritten.
				return AST.error;
			case 2:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
			case 12:
				tree = makeTypeRef(type.obj.name);
				break;
			case 11:
				if (isOrphan(type.obj)) {
					tree = makeIdent(type.obj);
				} else {
					tree = makeQualifiedIdent(type.obj);
				}
				break;
			case 13:
				tree = makeArray(makeTypeTree(type.elemTyp()));
				break;
			default:
				throw new CompilerError(Strings.format(Messages.get(54), type));
		}
		tree.typ = type;
		return tree;
	}

	/**
	 * Construct a method or constructor body statement from 
	 * expression expr and result type restype.
	 */
	AST makeStatement(AST expr, Typ restype) {
		return restype.tag == 12 ? makeExec(expr) : makeReturnStmt(expr);
	}

	/**
	 * Construct a constructor definition.
	 */
	AST makeConstructor(int mods, boolean isAnon, Typ[] params) {
		VarDef[] ps = makeParams(params);
		// Only the low three modifier bits carry over to the constructor.
		return makeMethod(initName, mods & 7, null, ps, new AST[0], new AST[]{makeConstructorBody(isAnon, ps)});
	}

	/**
	 * Construct a constructor body.
	 */
	AST makeConstructorBody(boolean isAnon, VarDef[] ps) {
		// setup super arguments
		Ident encl = null;
		if (isAnon) {
			// For an anonymous class the first parameter is the enclosing instance; it qualifies
			// the super call rather than being passed. With x$0, x$1, x$2, the call is
			// x$0.super(x$1, x$2). ps must not be empty here.
			encl = makeIdent(ps[0].name);
			VarDef[] p2 = new VarDef[ps.length - 1];
			System.arraycopy(ps, 1, p2, 0, p2.length);
			ps = p2;
		}
		return makeExec(makeApply(makeSelf(81, encl), makeParamIdents(ps)));
	}

	/**
	 * Create a tree representing a parameter list.
	 */
	VarDef[] makeParams(Typ[] ts) {
		VarDef[] params = new VarDef[ts.length];
		for (int i = 0; i < params.length; i++) {
			params[i] = makeVarDef(paramName(i), 0, makeTypeExpr(ts[i]), null);
		}
		return params;
	}

	/**
	 * Create an array of identifiers referring to the given
	 * parameter defs.
	 */
	AST[] makeParamIdents(VarDef[] defs) {
		AST[] es = new AST[defs.length];
		for (int i = 0; i < defs.length; i++) {
			es[i] = makeIdent(defs[i].name);
		}
		return es;
	}
	
	AST makeCast(AST expr, Typ type) {
		return new Typeop(expr.pos, CAST, expr, makeTypeExpr(type));
	}

	/**
	 * Create an array of type expression trees from a typeset.
	 */
	AST[] makeTypeSetAsts(TypSet ts) {
		return makeTypeAsts(TypSet.elems(ts));
	}

	/**
	 * Create an array of type expression trees from an array of types.
	 */
	AST[] makeTypeAsts(Typ[] ts) {
		AST[] es = new AST[ts.length];
		for (int i = 0; i < es.length; i++) {
			es[i] = makeTypeExpr(ts[i]);
		}
		return es;
	}

	/**
	 * Construct a tree representing type.
	 */
	AST makeTypeExpr(Typ type) {
		switch (type.tag) {
			case 0:
			case 19:
				return AST.error;
			case 2:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
			case 12:
				return makeTypeRef(type.obj.name);
			case 11:
				// A constant type with tag 11 is named by the string class's name.
				if (type.isConstant()) {
					return makeIdent(Proj.cur.stringClass.name);
				} else if (isOrphan(type.obj)) {
					return makeIdent(type.obj.name);
				} else if (type.obj.owner.kind == 1) {
					return makeQualifiedName(type.obj.fullname);
				} else {
					return makeSelect(makeTypeExpr(type.obj.owner.typ), type.obj.name);
				}
			case 13:
				return makeArray(makeTypeExpr(type.elemTyp()));
			default:
				throw new CompilerError(Strings.format(Messages.get(54), type));
		}
	}

	AST makeClassRef(ClassObj clazz) {
		// Top-level and local classes are named by a bare identifier; member classes are qualified
		// through their owning classes.
		if (clazz.owner == null || clazz.owner.kind != 2 || clazz.isLocal()) {
			return makeIdent(clazz.name);
		} else {
			return makeSelect(makeClassRef((ClassObj) clazz.owner), clazz.name);
		}
	}
	
	/**
	 * Make tree representing qualified name.
	 */
	AST makeQualifiedName(Name name) {
		// Splits at the last dot and recurses on the prefix; "a.b.C" becomes Select(Select(Ident
		// a, b), C).
		int pos0 = name.lastPos((byte)'.');
		if (pos0 >= 0) {
			return makeSelect(
				makeQualifiedName(name.subName(0, pos0)),
				name.subName(pos0 + 1, name.len));
		} else {
			return makeIdent(name);
		}
	}

	Self makeSuper() {
		return makeSelf(81, (AST) null);
	}

	Self makeThis() {
		return makeSelf(80, (AST) null);
	}
	// </editor-fold>

	// <editor-fold defaultstate="collapsed" desc="Low level AST-builders">
	/*-----[ Low-level makers ]----------------------------------------------*/
	Self makeSelf(int tag, AST enclcls) {
		return new Self(pos, tag, enclcls);
	}

	SimpleIdent makeTypeRef(Name atomname) {
		return new SimpleIdent(pos, atomname);
	}

	Ident makeIdent(Name atomname) {
		return new Ident(pos, atomname);
	}

	Select makeSelect(AST e, Name name) {
		return new Select(pos, e, name);
	}

	Array makeArray(AST elemtype) {
		return new Array(pos, elemtype);
	}

	Block makeBlock(int mods, AST[] stats) {
		Block tree = new Block(pos, new ASTS(stats));
		tree.mods = mods;
		return tree;
	}

	FunDef makeMethod(Name name, int mods, AST restyp, VarDef[] params, AST[] thrown, AST[] stats) {
		return new FunDef(pos, FUNDEF, name, mods, restyp, new ASTS(params), new ASTS(thrown), makeBlock(0, stats));
	}

	Apply makeApply(AST fn, AST[] args) {
		return new Apply(pos, fn, new ASTS(args));
	}

	Unop makeUnary(int tag, AST arg) {
		return new Unop(pos, tag, arg);
	}

	Assignop makeAssignOp(int tag, AST lhs, AST rhs) {
		return new Assignop(pos, tag, lhs, rhs);
	}

	Assignop makeAssign(AST lhs, AST rhs) {
		return new Assignop(pos, ASSIGN, lhs, rhs);
	}

	Return makeReturnStmt(AST expr) {
		return new Return(pos, expr);
	}

	AST makeExec(AST expr) {
		AST tree = new Exec(pos, expr);
		tree.typ = Proj.cur.voidTyp;
		return tree;
	}

	VarDef makeVarDef(Name name, int mods, AST vartype, AST stats) {
		return new VarDef(pos, name, mods, vartype, stats);
	}

	boolean isOrphan(Obj obj) {
		// An object counts as an orphan when its owner is missing, unnamed, has the empty name, or
		// is of kind 8.
		return obj.owner == null || obj.owner.name == null || obj.owner.name == Obj.EmptyS || obj.owner.kind == 8;
	}

	/**
	 * Create the nth synthetic parameter name
	 */
	static Name paramName(int idx) {
		return Name.fromString("x$" + String.valueOf(idx));
	}

	/**
	 * Change the current owner. Return old.
	 */
	Obj swapOwner(Obj sym) {
		// The old owner is returned so callers can restore it when done.
		Obj tmp = currentOwner;
		currentOwner = sym;
		return tmp;
	}

	/**
	 * Change the current pos. Return old.
	 */
	int swapPos(int p) {
		// The old position is returned so callers can restore it; every node made meanwhile takes
		// the new position.
		int tmp = pos;
		pos = p;
		return tmp;
	}

	TreeMaker() {
		// A maker built this way stamps position 0 on every node until swapPos changes it.
		this(0);
	}

	TreeMaker(int pos) {
		this.pos = pos;
		currentOwner = null;
		topLevel = null;
	}
	int pos;                      //current position
	Obj currentOwner;            //current owner
	TopLevel topLevel;            //current toplevel
	// </editor-fold>
}
