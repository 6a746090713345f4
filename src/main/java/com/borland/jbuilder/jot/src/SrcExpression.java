/*
 * Base for expression elements. Its JotExpression accessors return null, false or an empty result,
 * and each expression kind is expected to override the ones it supports. getFullName,
 * getMemberName and getObjectName delegate to getVariable, so they give answers only where
 * getVariable is overridden. Static helpers swap an expression in its parent's child list for one
 * parsed from new text, and flatten a dotted-name AST into a string.
 */
package com.borland.jbuilder.jot.src;

import com.borland.compiler.frontend.AST;
import com.borland.compiler.frontend.Constants;
import com.borland.compiler.frontend.Ident;
import com.borland.compiler.frontend.Select;
import com.borland.jbuilder.jot.JotAssignment;
import com.borland.jbuilder.jot.JotCondition;
import com.borland.jbuilder.jot.JotExpression;
import com.borland.jbuilder.jot.JotInitializer;
import com.borland.jbuilder.jot.JotMethodCall;
import com.borland.jbuilder.jot.JotNew;
import com.borland.jbuilder.jot.JotValue;
import com.borland.jbuilder.jot.JotVariable;

import java.util.List;

/**
 * This class represents a source expression.<p>
 *
 * SrcExpression is an abstract class that cannot be instantiated
 * directly.
 *
 * @see SrcStatement
 */
public abstract class SrcExpression extends SrcElement implements JotExpression {
	static final Predicate EXPR_PRED = new KindPredicate(524288);

	public static JotExpression replace(JotExpression element, String newText) {
		if (element instanceof SrcExpression) {
			SrcElement parent = (SrcElement)((SrcExpression)element).parent;
			// Returns null when the expression is not a SrcExpression or is no longer in its
			// parent's list, leaving the tree untouched.
			int index = parent.elements.indexOf(element);
			if (index >= 0) {
				// scanText runs on the parent before the replacement is built. The replacement
				// then goes in at the same index, so the old element's place among its siblings is
				// kept, and setModified flags the parent.
				parent.scanText();
				SrcExpression e = SrcElementFactory.newSrcExpression(parent, newText);
				parent.elements.set(index, e);
				parent.setModified();
				return e;
			}
		}

		return null;
	}

	protected static String selectToString(AST aSt) {
		switch (aSt.tag) {
			case Constants.IDENT :
				return ((Ident)aSt).name.toString();
			case Constants.SELECT :
				// Recurses into the qualifier: a.b.c nests as SELECT(SELECT(IDENT a, b), c) and
				// yields a.b.c. If the qualifier is some other kind of node, such as a method
				// call, only the final name is kept.
				String nM = selectToString(((Select)aSt).struc);
				if (nM != null) return nM + "." + ((Select)aSt).name.toString();
				else return ((Select)aSt).name.toString();
			// THIS and SUPER are this and super, matching SrcSelf in the factory.
			case Constants.THIS : return "this";
			case Constants.SUPER : return "super";

			default : return null;
		}
	}

	// From JotExpression -----------------------------

	public JotExpression getOperation() {
		return null;
	}

	public JotInitializer getInitializer() {
		return null;
	}

	public JotNew getNew() {
		return null;
	}

	public JotMethodCall getMethodCall() {
		return null;
	}

	public JotCondition getCondition() {
		return null;
	}

	public JotAssignment getAssignment() {
		return null;
	}

	public JotVariable getVariable() {
		return null;
	}

	public String getReferenceMember() {
		return null;
	}

	public String getReferenceClass() {
		return null;
	}

	public boolean isMemberReference() {
		return false;
	}

	public String getFullName() {
		JotVariable var = getVariable();
		return var == null ? null : var.getFullName();
	}

	public String getMemberName() {
		JotVariable var = getVariable();
		return var == null ? null : var.getMemberName();
	}

	public String getObjectName() {
		JotVariable var = getVariable();
		return var == null ? null : var.getObjectName();
	}

	public boolean isNull() {
		return false;
	}

	public boolean isConstant() {
		return false;
	}

	public JotValue getValue() throws IllegalArgumentException {
		return null;
	}

	public JotExpression[] getOperands() {
		// Only children whose kind passes EXPR_PRED are returned, in list order; a failed parse
		// gives an empty array, never null.
		if (parse()) {
			List list = new FilterList(elements, EXPR_PRED);
			return (JotExpression[])list.toArray(new JotExpression[list.size()]);
		}
		else
			return new JotExpression[0];
	}

	// Construction ------------------------------

	SrcExpression(int kIND, SrcSimpleElement p, char[] cBuf, AST aST) {
		super(kIND, p, cBuf, aST);
	}

	SrcExpression(int kIND, SrcSimpleElement p, String str) {
		super(kIND, p, str);
	}

	SrcExpression(int kIND, SrcSimpleElement p) {
		super(kIND, p);
	}
}
