/*
 * Turns compiler AST nodes, or strings of Java text, into the matching Src element wrappers. The
 * string variants build a JotParser over the text's own char array and parse an expression,
 * initializer or statement. They then pass the resulting AST and that buffer to the tag switch, so
 * the new element reads its text from the new buffer rather than the parent's. The AST variants
 * reuse the parent's buffer. The typed helpers cast the result to the expected base class and
 * report a wrong kind as a JotParseException instead of a ClassCastException.
 */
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
			// A tag that maps to a statement class makes this cast fail, and the failure is
			// reported as a parse error; an unmapped tag already throws from the switch.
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
			// A null parser means none could be made for this parent and text, and it is reported
			// as a parse failure before any element is built.
			JotParser jp = SrcSimpleElement.newJotParser(parent, buffer);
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
			// Works like the expression path but parses with initializer(), so an array
			// initializer such as {1, 2} is accepted; the thrown message still names
			// newSrcExpression.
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
		// AST tags map to Src classes; CASE, ARRAYTYPE, PACKAGE, IMPORT and other unlisted tags
		// fall through to the exception.
		switch (aSt.tag) {
			// A bare name becomes a variable, while a dotted name (SELECT) becomes a variable
			// reference.
			case Constants.IDENT :
				return new SrcVariable(parent, buffer, aSt);
			case Constants.SELECT :
				return new SrcVariableReference(parent, buffer, aSt);
			case Constants.VARDEF :
				return new SrcVariableDeclaration(parent, buffer, aSt);
			case Constants.CONDEXPR :
				return new SrcCondition(parent, buffer, aSt);
			case Constants.APPLY :
				return new SrcMethodCall(parent, buffer, aSt);
			case Constants.SUBSCRIPT :
				return new SrcSubscript(parent, buffer, aSt);
			case Constants.NEWCLASS :
				return new SrcNew(parent, buffer, aSt);
			case Constants.NEWARRAY :
				return new SrcNewArray(parent, buffer, aSt);
			case Constants.DOLOOP :
				return new SrcDo(parent, buffer, aSt);
			case Constants.AGGREGATE :
				return new SrcInitializer(parent, buffer, aSt);
			case Constants.WHILELOOP :
				return new SrcWhile(parent, buffer, aSt);
			case Constants.FORLOOP :
				return new SrcFor(parent, buffer, aSt);
			case Constants.RETURN :
				return new SrcReturn(parent, buffer, aSt);
			case Constants.THROW :
				return new SrcThrow(parent, buffer, aSt);
			case Constants.LABELLED :
				return new SrcLabelled(parent, buffer, aSt);
			case Constants.CLASSDEF :
				return new SrcInnerClass(parent, buffer, aSt);
			case Constants.BLOCK :
				return new SrcCodeBlock(parent, buffer, aSt);
			case Constants.TRY :
				return new SrcTry(parent, buffer, aSt);
			case Constants.SYNCHRON :
				return new SrcSynchronized(parent, buffer, aSt);
			case Constants.SWITCH :
				return new SrcSwitch(parent, buffer, aSt);
			case Constants.BREAK :
				return new SrcBreak(parent, buffer, aSt);
			case Constants.CONTINUE :
				return new SrcContinue(parent, buffer, aSt);
			// EXEC wraps an expression used as a statement, and CONDSTAT is an if statement.
			case Constants.EXEC :
				return new SrcExpressionStatement(parent, buffer, aSt);
			case Constants.CONDSTAT :
				return new SrcIf(parent, buffer, aSt);

			// Tags OR to MOD are all binary operators and share one class; the operator is read
			// from the AST.
			case Constants.OR :
			case Constants.AND :
			case Constants.EQ :
			case Constants.NE :
			case Constants.LT :
			case Constants.GT :
			case Constants.LE :
			case Constants.GE :
			case Constants.BITOR :
			case Constants.BITXOR :
			case Constants.BITAND :
			case Constants.SL :
			case Constants.SR :
			case Constants.LSR :
			case Constants.PLUS :
			case Constants.MINUS :
			case Constants.TIMES :
			case Constants.DIV :
			case Constants.MOD :
				return new SrcBinaryExpression(parent, buffer, aSt);

			// Tags ASSIGN to AMOD are the assignment forms and are handled together.
			case Constants.ASSIGN :
			case Constants.ABITOR :
			case Constants.ABITXOR :
			case Constants.ABITAND :
			case Constants.ASL :
			case Constants.ASR :
			case Constants.ALSR :
			case Constants.APLUS :
			case Constants.AMINUS :
			case Constants.ATIMES :
			case Constants.ADIV :
			case Constants.AMOD :
				return new SrcAssignment(parent, buffer, aSt);
			case Constants.TYPETEST :
				return new SrcInstanceof(parent, buffer, aSt);
			case Constants.CAST :
				return new SrcTypecast(parent, buffer, aSt);
			case Constants.POS :
			case Constants.NEG :
			case Constants.NOT :
			case Constants.COMPL :
			case Constants.PREINC :
			case Constants.PREDEC :
			case Constants.POSTINC :
			case Constants.POSTDEC :
				return new SrcUnaryExpression(parent, buffer, aSt);
			case Constants.THIS :
			case Constants.SUPER :
				return new SrcSelf(parent, buffer, aSt);
			// Tags INTLIT to STRINGLIT are the literal kinds.
			case Constants.INTLIT :
			case Constants.LONGLIT :
			case Constants.FLOATLIT :
			case Constants.DOUBLELIT :
			case Constants.CHARLIT :
			case Constants.STRINGLIT :
				return new SrcConstant(parent, buffer, aSt);

			// The message carries the tag and the node's source positions, so the construct that
			// was not handled can be located in the buffer.
			default :
				throw new JotParseException("newSrcElement " + aSt.tag + ":" + aSt.pos +
										"-" + aSt.endpos);
		}
	}

	static SrcElement newSrcElement(SrcSimpleElement p,
									AST aSt) throws JotParseException {
		// Shorthand that makes the new element read its text from the parent's own buffer.
		return newSrcElement(p, p.buffer, aSt);
	}

	private SrcElementFactory() {}
}
