package com.borland.jbuilder.jot.src;

import com.borland.compiler.frontend.AST;
import com.borland.compiler.frontend.Constants;
import com.borland.compiler.frontend.DoLoop;
import com.borland.jbuilder.jot.JotCodeBlock;
import com.borland.jbuilder.jot.JotCodeGen;
import com.borland.jbuilder.jot.JotDo;
import com.borland.jbuilder.jot.JotExpression;
import com.borland.jbuilder.jot.JotParseException;

/**
 * This class represents a do-while loop.<p>
 *
 * A JotDo is a loop statement in the Jot source code which looks like:<p>
 *
 * <pre>do { <em>&lt;statements&gt;</em> } while (<em>&lt;condition&gt;</em>);</pre>
 */
class SrcDo extends SrcStatement implements JotDo {
	SrcStatement srcBody;
	SrcExpression srcCondition;
	DoLoop ast;

	/**
	 * Parses fresh text and keeps the DoLoop node; the children are built later by elementParse().
	 */
	void elementParse(JotParser par) throws JotParseException {
		AST aSt = par.stat();
		// DOLOOP is the tag that SrcElementFactory maps to SrcDo.
		if (aSt.tag != Constants.DOLOOP) throw new JotParseException("SrcFor");
		ast = (DoLoop)aSt;
		return;
	}

	void elementParse() throws JotParseException {
		// The body is added before the condition, matching the source order do body while
		// condition.
		add(srcBody = SrcElementFactory.newSrcStatement(this, ast.body));
		add(srcCondition = SrcElementFactory.newSrcExpression(this, ast.cond));
	}

	// From JotDo -----------------------------

	public JotCodeBlock getCodeBlock() {
		// The body may be absent, and then there is no code block to return.
		if (parse() && srcBody != null) {
			return srcBody.getCodeBlock();
		}
		return null;
	}

	public JotExpression getCondition() {
		parse();
		return srcCondition;
	}

	// Construction ------------------------------

	SrcDo(SrcSimpleElement par, String str) {
		// Builds the source "do" plus braces at the parent's indent level plus " while (str);",
		// which is then parsed.
		super(262160, par, "do" +
			  JotCodeGen.getContinuedBraces(par.getIndentLevel()) +
			  " while (" + str + ");");
	}

	// Do not change name -- called from SrcElementFactory
	/*package*/
	SrcDo(SrcSimpleElement par, char[] cBuf, AST aSt) {
		super(262160, par, cBuf, aSt);
		this.ast = (DoLoop)aSt;

		// We'll do the rest in elementParse()
	}
}
