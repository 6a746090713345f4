/*
 * Types and generates casts and instanceof tests. attr requires the operand to be castable to the
 * declared type, folds a cast of a constant and gives instanceof a boolean result; gen returns the
 * folded constant when there is one, otherwise it coerces for a cast, or loads the value and emits
 * an instanceof op.
 */
package com.borland.compiler.frontend;

import com.borland.compiler.symtab.CompilerErrors;
import com.borland.compiler.symtab.Predef;
import com.borland.compiler.symtab.Proj;
import com.borland.compiler.symtab.Typ;

public class Typeop extends AST {
	public AST expr;
	public AST dcltyp;

	CodeItem gen() {
		if (typ.isConstant())
			return ConstItem.obtain(typ.constValue());
		CodeItem item = expr.gen();
		// With evalExpr on and an operand type that cannot be loaded directly, both operators are
		// handed to Gen helpers by the target's flat name.
		if (Proj.cur.switches.evalExpr && !Gen.isLoadable(expr.typ)) {
			item.load(expr.typ);
			if (tag == CAST) {
				Gen.evalCast(pos,CodeItem.stackItem,dcltyp.typ.obj.flatName());
				return CodeItem.stackItem;
			} else {
				Gen.evalInstanceof(pos,CodeItem.stackItem,dcltyp.typ.obj.flatName());
				return CodeItem.stackItem;
			}
		}
		if (tag == CAST) {
			return item.coerce(expr.typ,dcltyp.typ);
		} else {
			item.load(expr.typ);
			CodeGen.emitop2(instanceof_,CodeGen.typeRef(dcltyp.typ));
			return CodeItem.stackItem;
		}
	}

	Typ attr(Env env, int pval, Typ tval) {
		// When the expected kind is wrong, neither operand is attributed and the result is errTyp.
		if (Attr.checkKind(pos,20,pval)) {
			Typ etyp = expr.attr(env,20,Predef.anyTyp);
			Typ ctyp = Attr.checkType(dcltyp.pos,env,dcltyp.attr(env,
			    2,Predef.anyTyp));
			if (tag == CAST) {
				if (Attr.castable(etyp,ctyp)) {
					if (etyp.isConstant())
						ctyp = ConstFold
						    .cast(etyp,ctyp);
					typ = Attr.checkResult(pos,ctyp,tval);
				} else {
					Report.error(pos,CompilerErrors.cannotCast,
					    etyp,ctyp);
					typ = Predef.errTyp;
				}
			} else {
				if (Attr.castable(etyp,ctyp)
				    && (ctyp.tag == 13 || ctyp.tag == 11))
					typ = Attr.checkResult(pos,
					    Proj.cur.booleanTyp,tval);
				else {
					Report.error(pos,
					    CompilerErrors.cannotCompare,
					    etyp,ctyp);
					typ = Predef.errTyp;
				}
			}
		} else
			typ = Predef.errTyp;
		return typ;
	}

	Typeop(int pos, int tag, AST expr, AST dcltyp) {
		super(pos,tag);
		this.expr = expr;
		this.dcltyp = dcltyp;
	}

	void print(int indent) {
		Printer.open(indent,10);
		if (tag == CAST) {
			System.out.print("(");
			dcltyp.print(11);
			System.out.print(")");
			expr.print(11);
		} else {
			expr.print(10);
			System.out.print(" instanceof ");
			dcltyp.show();
		}
		Printer.close(indent,10);
	}

}
