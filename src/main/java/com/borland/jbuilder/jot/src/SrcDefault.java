package com.borland.jbuilder.jot.src;

import com.borland.compiler.frontend.AST;
import com.borland.compiler.frontend.Case;
import com.borland.jbuilder.jot.JotDefault;
import com.borland.jbuilder.jot.JotParseException;
import com.borland.jbuilder.jot.JotStatement;

import java.util.List;

/**
 * This class represents a "default" portion of a "switch" statement.
 * It is basically a list of statements.
 */
class SrcDefault extends SrcStatement implements JotDefault {
	Case ast;

	void elementParse() throws JotParseException {
		// The case's statements become child elements here, and getStatements reads them back
		// through STAT_PRED.
		addSrcStatements(ast.stats);
	}

	// From JotDefault -----------------------------

	public JotStatement[] getStatements() {
		if (parse()) {
			// Only statement children are returned, so whitespace and comment children in elements
			// are skipped.
			List list = new FilterList(elements, STAT_PRED);
			return (JotStatement[])list.toArray(new JotStatement[list.size()]);
		}
		else
			return new JotStatement[0];
	}

	// Construction ------------------------------

	SrcDefault(SrcSimpleElement parent, AST aSt) {
		// The Case cast below throws ClassCastException unless the AST given is a Case node.
		super(262159, parent, parent.buffer, aSt);
		ast = (Case) aSt;
	}
}
