/*
 * Checks and generates a try statement with its catch clauses and optional finally block. attr
 * types the catchers and finalizer before the body, then uses the exception types the body throws
 * to find unreachable or useless catch clauses, and passes uncaught types outward. gen emits the
 * body and each catcher; with a finalizer, every exit calls enterFinalizerJump, whose jumps
 * collect in jsrChain and are resolved to one shared finalizer subroutine placed after a catch-all
 * handler.
 */
package com.borland.compiler.frontend;

import com.borland.compiler.storage.Position;
import com.borland.compiler.symtab.Basic;
import com.borland.compiler.symtab.Bits;
import com.borland.compiler.symtab.CompilerErrors;
import com.borland.compiler.symtab.Proj;
import com.borland.compiler.symtab.Typ;
import com.borland.compiler.symtab.TypSet;

public class Try extends AST {
	public AST body;
	public FunDef[] catchers;
	public AST finalizer;
	int startPc, endPc;
	/**
	 * Pending jumps into the finalizer subroutine, newest first, filled by enterFinalizerJump
	 * (also when Jump.unwind calls it) and resolved once in gen.
	 */
	CodeContext jsrChain = null;
	Bits catchBits, bodyEndBits, bodyStartBits, savedBits;

	CodeItem gen() {
		bodyStartBits = CodeGen.initBits();
		startPc = CodeGen.curPc();
		body.genLoad();
		bodyEndBits = CodeGen.initBits();
		catchBits = CodeGen.uninitBits();
		endPc = CodeGen.curPc();
		// An empty protected range registers no handler, and a finalizer is then emitted inline.
		if (startPc != endPc) {
			CodeContext chain;
			enterFinalizerJump();
			if (CodeGen.codeAlive) {
				CodeGen.toggleJumpMode();
				chain = CodeGen.branch(167);
				CodeGen.toggleJumpMode();
			} else
				chain = CodeGen.branch(167);
			for (int i = 0; i < catchers.length; i++) {
				catchers[i].genLoad();
				// The catch-all handler can be reached from inside any catcher, so the
				// uninitialized-variable bits of every catcher are merged in.
				catchBits.orSet(CodeGen.uninitBits());
				enterFinalizerJump();
				if (CodeGen.codeAlive) {
					CodeGen.toggleJumpMode();
					chain = CodeGen.mergeChains(chain,CodeGen.branch(167));
					CodeGen.toggleJumpMode();
				} else
					chain = CodeGen.mergeChains(chain,CodeGen.branch(167));
			}
			if (finalizer != null) {
				// catch-all handler: store the exception, run the finalizer, rethrow
				CodeGen.newHandlerBlock();
				CodeGen.setHandlerBits(1,bodyStartBits,catchBits);
				// The protected range runs from the body start to here, so it covers every catcher
				// too, and an exception thrown in a catcher also runs the finalizer.
				CodeGen.registerCatch(startPc,CodeGen.curPc(),CodeGen.curPc(),0);
				// The exception is parked in a fresh local while the finalizer subroutine runs,
				// then reloaded for the rethrow.
				Emitter e = Emitter.obtain(pos,CodeGen.newLocal(Proj.cur.objectTyp));
				e.store(Proj.cur.throwableTyp);
				enterFinalizerJump();
				e.load(Proj.cur.throwableTyp);
				CodeGen.emitop(athrow);
				CodeGen.markDead(1);
				CodeGen.resolve(jsrChain);
				// finalizer subroutine: store the return address, run the finalizer, return
				CodeGen.code.addLineNumber(CodeGen.code.cp,finalizer.pos >>> Position.LINESHIFT);
				// fresh registers: locals live at any jsr site (return temps of catchers) stay intact
				CodeGen.nextreg = CodeGen.code.max_locals;
				int a = CodeGen.newLocal(Proj.cur.objectTyp);
				e = Emitter.obtain(pos,a);
				e.store(Proj.cur.objectTyp);
				genFinalizer();
				// Bits after the finalizer body; they become the state for code after the try when
				// the finalizer can complete.
				Bits jspBits = CodeGen.initBits();
				CodeGen.emitLocalOp(169,CodeGen.localIndex(a));
				if (CodeGen.codeAlive) {
					CodeGen.resumeCode();
					CodeGen.resolve(chain);
					CodeGen.setInitBits(jspBits);
				}
			} else
				CodeGen.resolve(chain);
		} else if (finalizer != null)
			genFinalizer();
		return CodeItem.dontCareItem;
	}

	int alive() {
		int res = body.alive();
		for (int i = 0; i < catchers.length; i++)
			res = Basic.max(res,catchers[i].alive());
		// The try completes as the max of body and catchers, capped by the finalizer's value.
		if (finalizer != null)
			res = Basic.min(res,finalizer.alive());
		return res;

	}

	void genFinalizer() {
		finalizer.genLoad();
	}

	void enterFinalizerJump() {
		if (finalizer != null && CodeGen.codeAlive) {
			jsrChain = new CodeContext(CodeGen.curPc(),jsrChain,1,CodeGen.initBits(),
			    CodeGen.uninitBits());
			CodeGen.emitJump(jsrChain,168);
		}
	}

	Typ attr(Env env, int pval, Typ tval) {
		int i;
		typ = tval;
		// Catchers are attributed with this try on their environment chain, but the finalizer in
		// env, so a jump inside the finalizer does not record this try on its tryChain.
		Env env1 = new Env(env,this);
		for (i = 0; i < catchers.length; i++)
			typ = Attr.joinTypes(catchers[i].pos,typ,catchers[i].attr(env1,
			    20,tval));
		if (finalizer != null)
			typ = Attr.joinTypes(finalizer.pos,typ,finalizer.attr(env,20,
			    tval));
		for (i = 0; i < catchers.length; i++) {
			Typ etyp = catchers[i].params[0].obj.typ;
			env1.typSet = TypSet.incl(env1.typSet,etyp);
		}
		// A finalizer that cannot complete discards any exception, so Throwable counts as handled.
		if (finalizer != null && finalizer.alive() == NOT_ALIVE)
			env1.typSet = TypSet.incl(env1.typSet,Proj.cur.throwableTyp);
		env1.typSets = new TypSet[] { null };
		typ = body.attr(env1,20,tval);
		TypSet caught = null;
		for (i = 0; i < catchers.length; i++) {
			Typ etyp = catchers[i].params[0].obj.typ;
			if (TypSet.elem(caught,etyp))
				Report.error(catchers[i].pos,
				    CompilerErrors.unreachableCatch);
			else if (TypSet.intersects(env1.typSets[0],etyp)
			    || Proj.cur.errorTyp.subtype(etyp)
			    || etyp.subtype(Proj.cur.errorTyp)
			    || Proj.cur.runtimeExceptionTyp.subtype(etyp)
			    || etyp.subtype(Proj.cur.runtimeExceptionTyp)) {
				caught = TypSet.incl(caught,etyp);
			} else
				Report.error(catchers[i].pos,
				    CompilerErrors.neverThrown,etyp);
		}
		// Body exception types that no catcher takes go to the enclosing environment, unless the
		// finalizer never completes.
		if (finalizer == null || finalizer.alive() != AST.NOT_ALIVE) {
			for (TypSet s = env1.typSets[0]; s != null;
			    s = s.next)
				if (!TypSet.elem(caught,s.typ))
					env.typSets[0] = TypSet.incl(env.typSets[0],
					    s.typ);
		}
		return typ;
	}

	Try(int pos, AST body, ASTS catchers, AST finalizer) {
		super(pos,TRY);
		this.body = body;
		this.catchers = new FunDef[catchers.length];
		catchers.copyTo(this.catchers);
		this.finalizer = finalizer;
		savedBits = new Bits();
	}

	void print(int indent) {
		Report.print("try ");
		body.show();
		for (int i = 0; i < catchers.length; i++) {
			Report.print(" catch");
			catchers[i].show();
		}
		if (finalizer != null) {
			Report.print(" finally ");
			finalizer.show();
		}
	}

}
