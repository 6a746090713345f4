/*
 * Finds the statement a break or continue leaves to, by walking the environment chain outward from
 * the jump, and records on tryChain every try or synchronized node passed on the way. unwindAll
 * then enters each recorded finalizer, so findJumpTarget has to run first.
 */
package com.borland.compiler.frontend;

import com.borland.compiler.symtab.CompilerErrors;
import com.borland.compiler.symtab.Name;

class Jump extends AST {
	// try statements left by the jump, outermost first
	TryNode tryChain;

	/**
	 * Returns the matching labelled statement, or for an unlabelled jump the nearest loop (or
	 * switch, for break only); on failure it reports an error and returns null. Passing a method
	 * definition marks the jump non-local, which is also an error.
	 */
	Statement findJumpTarget(Env env, Name label) {
		Env env1 = env;
		boolean nonLocal = false;
		Statement result = null;
		if (label != null) {
			while (env1 != null
			    && (env1.tree.tag != LABELLED || !((Labelled) env1.tree).label
			        .equals(label))) {
				if (env1.tree.tag == TRY || env1.tree.tag == SYNCHRON)
					tryChain = new TryNode(env1.tree,tryChain);
				else if (env1.tree.tag == FUNDEF)
					nonLocal = true;
				env1 = env1.parent;
			}
			if (env1 == null || env1.tree.tag != LABELLED)
				Report.error(pos,CompilerErrors.undefLabel,label);
			else if (nonLocal)
				Report.error(pos,CompilerErrors.controlTransferOutOfMethod);
			else
				result = (Statement) env1.tree;
		} else {
			while (env1 != null
			    && env1.tree.tag != FORLOOP
			    && env1.tree.tag != WHILELOOP
			    && env1.tree.tag != DOLOOP
			    && (tag != BREAK
			        || env1.tree.tag != SWITCH))
			{
				if (env1.tree.tag == TRY || env1.tree.tag == SYNCHRON)
					tryChain = new TryNode(env1.tree,tryChain);
				else if (env1.tree.tag == FUNDEF)
					nonLocal = true;
				env1 = env1.parent;
			}
			if (env1 != null)
				if (nonLocal)
					Report.error(pos,CompilerErrors.controlTransferOutOfMethod);
				else
					result = (Statement) env1.tree;
			else if (tag == BREAK)
				Report.error(pos,CompilerErrors.breakOutside);
			else
				Report.error(pos,CompilerErrors.continueOutside);
		}
		return result;
	}

	// enters the finalizers, innermost first
	void unwind(TryNode t) {
		if (t != null) {
			unwind(t.next);
			((Try) t.tree).enterFinalizerJump();
		}
	}

	void unwindAll() {
		unwind(tryChain);
	}

	Jump(int pos, int tag) {
		super(pos,tag);
	}

}
