/*
 * Checks and generates a while loop: the condition is tested at the top, the body follows, and a
 * branch returns to the start. The body is attributed in an environment holding this loop, so an
 * unlabelled break or continue can find it.
 */
package com.borland.compiler.frontend;

import com.borland.compiler.symtab.Bits;
import com.borland.compiler.symtab.CompilerErrors;
import com.borland.compiler.symtab.Proj;
import com.borland.compiler.symtab.Typ;

public class WhileLoop extends Statement {
	public AST body;
	public AST cond;

	CodeItem gen() {
		CodeGen.statBegin(pos);
		int loopstart = CodeGen.curPc();
		Bits nxb = CodeGen.nextBits();
		CondJump c = cond.gen().toCond();
		// The false exits, held in savedContext, are resolved after the loop and become its exit.
		savedContext = c.jumpFalse();
		// the body is generated only if the condition can be true
		if (c.trueJumps != null || c.opcode != dontgoto) {
			CodeGen.resolve(c.trueJumps);
			body.genLoad();
			CodeGen.resolve(this.context);
			CodeGen.statBegin(pos);
			CodeGen.resolveTo(CodeGen.branch(167),loopstart);
		}
		CodeGen.resolve(savedContext);
		CodeGen.setNextBits(nxb);
		return CodeItem.dontCareItem;
	}

	int alive() {
		if (cond.typ.isFalse()) {
			if (body.canFallThrough())
				Report.error(body.pos,
				    CompilerErrors.unreachableStatement);
		} else
			body.alive();
		// A constant-true condition with no break never completes normally.
		if (cond.typ.isTrue() && !hasBreak)
			return ALWAYS;
		return MAYBE;
	}

	Typ attr(Env env, int pval, Typ tval) {
		cond.attr(env,20,Proj.cur.booleanTyp);
		Env env1 = new Env(env,this);
		typ = body.attr(env1,20,tval);
		return typ;
	}

	WhileLoop(int pos, AST cond, AST body) {
		super(pos,WHILELOOP);
		this.cond = cond;
		this.body = body;
	}

	void print(int indent) {
		Report.print("while (");
		cond.show();
		Report.print(") ");
		body.show();
	}

}
