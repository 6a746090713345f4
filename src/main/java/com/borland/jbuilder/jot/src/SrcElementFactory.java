package com.borland.jbuilder.jot.src;

import com.borland.compiler.frontend.AST;
import com.borland.compiler.frontend.Constants;
import com.borland.jbuilder.jot.JotParseException;

/**
 * Used by anyone who wants to create a src element
 */
final class SrcElementFactory implements Constants {
	static SrcExpression newSrcExpression(SrcSimpleElement parent,
										  AST aSt) throws JotParseException {
		// ClassCastException converted to JotParseException
		try {
			return (SrcExpression)newSrcElement(parent, aSt);
		}
		catch (ClassCastException ex) {
			throw new JotParseException("newSrcExpression");
		}
	}

	static SrcExpression newSrcExpression(SrcSimpleElement parent,
										  String exprStr) throws JotParseException {
		// ClassCastException converted to JotParseException
		try {
			char[] buffer = exprStr.toCharArray();
			JotParser jp = SrcSimpleElement.newJotParser(parent, buffer);
			// newJotParser may give null; this is reported as a parse failure instead of a
			// NullPointerException.
			if (jp == null) throw new JotParseException("newSrcExpression");
			return (SrcExpression)newSrcElement(parent, buffer, jp.expr());
		}
		catch (ClassCastException ex) {
			throw new JotParseException("newSrcExpression");
		}
	}

	static SrcExpression newSrcInitializer(SrcSimpleElement parent,
										   String initStr) throws JotParseException {
		// ClassCastException converted to JotParseException
		try {
			char[] buffer = initStr.toCharArray();
			JotParser jp = SrcSimpleElement.newJotParser(parent, buffer);
			if (jp == null) throw new JotParseException("newSrcExpression");
			// The initializer grammar is used here, which accepts array initializers that
			// jp.expr() would reject.
			return (SrcExpression)newSrcElement(parent, buffer, jp.initializer());
		}
		catch (ClassCastException ex) {
			throw new JotParseException("newSrcExpression");
		}
	}

	static SrcStatement newSrcStatement(SrcSimpleElement parent,
										AST aSt) throws JotParseException {
		// ClassCastException converted to JotParseException
		try {
			return (SrcStatement)newSrcElement(parent, aSt);
		}
		catch (ClassCastException ex) {
			throw new JotParseException("newSrcStatement");
		}
	}

	static SrcStatement newSrcStatement(SrcSimpleElement parent,
										String statStr) throws JotParseException {
		// ClassCastException converted to JotParseException
		try {
			char[] buffer = statStr.toCharArray();
			JotParser jp = SrcSimpleElement.newJotParser(parent, buffer);
			if (jp == null) throw new JotParseException("newSrcStatement");
			return (SrcStatement)newSrcElement(parent, buffer, jp.stat());
		}
		catch (ClassCastException ex) {
			throw new JotParseException("newSrcStatement");
		}
	}

	static SrcElement newSrcElement(SrcSimpleElement parent,
									char[] buffer, AST aSt) throws JotParseException {
		// AST tags map to Src classes; tags 19, 22, 25, 26 and other unlisted values fall through
		// to the exception.
		switch (aSt.tag) {
			case 1 :
				return new SrcVariable(parent, buffer, aSt);
			case 2 :
				return new SrcVariableReference(parent, buffer, aSt);
			case 3 :
				return new SrcVariableDeclaration(parent, buffer, aSt);
			case 4 :
				return new SrcCondition(parent, buffer, aSt);
			case 5 :
				return new SrcMethodCall(parent, buffer, aSt);
			case 6 :
				return new SrcSubscript(parent, buffer, aSt);
			case 7 :
				return new SrcNew(parent, buffer, aSt);
			case 8 :
				return new SrcNewArray(parent, buffer, aSt);
			case 9 :
				return new SrcDo(parent, buffer, aSt);
			case 10 :
				return new SrcInitializer(parent, buffer, aSt);
			case 11 :
				return new SrcWhile(parent, buffer, aSt);
			case 12 :
				return new SrcFor(parent, buffer, aSt);
			case 13 :
				return new SrcReturn(parent, buffer, aSt);
			case 14 :
				return new SrcThrow(parent, buffer, aSt);
			case 15 :
				return new SrcLabelled(parent, buffer, aSt);
			case 16 :
				return new SrcInnerClass(parent, buffer, aSt);
			case 17 :
				return new SrcCodeBlock(parent, buffer, aSt);
			case 18 :
				return new SrcTry(parent, buffer, aSt);
			case 20 :
				return new SrcSynchronized(parent, buffer, aSt);
			case 21 :
				return new SrcSwitch(parent, buffer, aSt);
			case 23 :
				return new SrcBreak(parent, buffer, aSt);
			case 24 :
				return new SrcContinue(parent, buffer, aSt);
			case 27 :
				return new SrcExpressionStatement(parent, buffer, aSt);
			case 28 :
				return new SrcIf(parent, buffer, aSt);

			// Tags 30 to 48 are all binary operators and share one class; the operator is read
			// from the AST.
			case 30 :
			case 31 :
			case 32 :
			case 33 :
			case 34 :
			case 35 :
			case 36 :
			case 37 :
			case 38 :
			case 39 :
			case 40 :
			case 41 :
			case 42 :
			case 43 :
			case 44 :
			case 45 :
			case 46 :
			case 47 :
			case 48 :
				return new SrcBinaryExpression(parent, buffer, aSt);

			// Tags 49 to 60 are the assignment forms and are handled together.
			case 49 :
			case 50 :
			case 51 :
			case 52 :
			case 53 :
			case 54 :
			case 55 :
			case 56 :
			case 57 :
			case 58 :
			case 59 :
			case 60 :
				return new SrcAssignment(parent, buffer, aSt);
			case 61 :
				return new SrcInstanceof(parent, buffer, aSt);
			case 62 :
				return new SrcTypecast(parent, buffer, aSt);
			case 71 :
			case 72 :
			case 73 :
			case 74 :
			case 75 :
			case 76 :
			case 77 :
			case 78 :
				return new SrcUnaryExpression(parent, buffer, aSt);
			case 80 :
			case 81 :
				return new SrcSelf(parent, buffer, aSt);
			// Tags 90 to 95 are the literal kinds.
			case 90 :
			case 91 :
			case 92 :
			case 93 :
			case 94 :
			case 95 :
				return new SrcConstant(parent, buffer, aSt);

			default :
				// The message gives the tag and source range of the node that could not be mapped,
				// for debugging.
				throw new JotParseException("newSrcElement " + aSt.tag + ":" + aSt.pos +
										"-" + aSt.endpos);
		}
	}

	static SrcElement newSrcElement(SrcSimpleElement p,
									AST aSt) throws JotParseException {
		// The element shares its parent's buffer, so the AST positions must refer to that buffer.
		return newSrcElement(p, p.buffer, aSt);
	}

	private SrcElementFactory() {}
}
