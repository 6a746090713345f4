package com.borland.jbuilder.jot.src;

import com.borland.compiler.frontend.AST;
import com.borland.compiler.frontend.Exec;
import com.borland.jbuilder.jot.JotExpression;
import com.borland.jbuilder.jot.JotExpressionStatement;
import com.borland.jbuilder.jot.JotParseException;

/**
 * This class represents an expression used as a statement.
 *
 * @see SrcExpression
 * @see SrcElement
 */
class SrcExpressionStatement extends SrcStatement implements JotExpressionStatement {
	SrcExpression srcExpression;
	Exec ast;

	void elementParse(JotParser par) throws JotParseException {
		AST aSt = par.stat();
		// Tag 27 is the expression-statement tag that the factory maps to this class.
		if (aSt.tag != 27) throw new JotParseException("SrcExpressionStatement");
		ast = (Exec)aSt;
		return;
	}

	void elementParse() throws JotParseException {
		// Children are built only after parsing; getExpression calls parse first so that this
		// field is filled.
		add(srcExpression = SrcElementFactory.newSrcExpression(this, ast.expr));
	}

	// From JotExpressionStatement -----------------------------

	/**
	 * Get the expression used as this statement
	 */
	public JotExpression getExpression() {
		parse();
		return srcExpression;
	}

	// Construction ------------------------------

	SrcExpressionStatement(SrcSimpleElement p, String str) {
		super(262162, p, str);
	}
	// Do not change name -- called from SrcElementFactory
	/*package*/
	SrcExpressionStatement(SrcSimpleElement pR, char[] cBuf,
						   AST aSt) {
		super(262162, pR, cBuf, aSt);
		ast = (Exec)aSt;

		// We'll do the rest in elementParse()
	}
}
