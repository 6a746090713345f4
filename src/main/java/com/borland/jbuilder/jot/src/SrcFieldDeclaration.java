/*
 * A variable declaration at class level, retagged after construction so its kind differs from that
 * of a local variable. getValue reads the field's runtime value through the class of the same
 * name, looked up via the declaring file's package manager, and returns null when that lookup
 * fails.
 */
package com.borland.jbuilder.jot.src;

import com.borland.compiler.frontend.AST;
import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotFieldDeclaration;
import com.borland.jbuilder.jot.JotValue;

class SrcFieldDeclaration extends SrcVariableDeclaration
					  implements JotFieldDeclaration {

	// From JotVariable -----------------------------

	public JotValue getValue(Object obj) {
		JotClass clz = getDeclaringClass();
		JotClass buddhaBelly = ((SrcClass)clz).getDeclaringFile().getPackageManager().
			getClass(clz.getName(), 1);

		return buddhaBelly != null ?
			buddhaBelly.getField(getName()).getValue(obj) : null;
	}

	// From JotFieldDeclaration -----------------------------

	public JotClass getDeclaringClass() {
		for (SrcSimpleElement pP = parent; pP != null; pP = pP.parent) {
			// Climbs the parents to the first one whose kind is 65536 and returns it as a class or
			// interface, or null if no ancestor has that kind.
			if (pP.getKind() == 65536)
				return (SrcClassInterface)pP;
		}
		return null;
	}

	// Construction ------------------------------

	SrcFieldDeclaration(SrcSimpleElement p, String var, String value) {
		super(p, var, value);
		tag = 131091;
	}

	SrcFieldDeclaration(SrcSimpleElement p, char[] cBuf, AST ast) {
		super(p, cBuf, ast);
		tag = 131091;
	}

	SrcFieldDeclaration(SrcSimpleElement parent, AST ast) {
		super(parent, parent.buffer, ast);
		tag = 131091;
	}
}
