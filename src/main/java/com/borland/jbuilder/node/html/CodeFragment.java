package com.borland.jbuilder.node.html;

/**
 * This class stores information about code elements found in an HTML or JSP
 * page as these elements are extracted from the HTML or JSP text.
 * 
 * The fragments are used to construct the Java source of a compiled JSP page.
 */

class CodeFragment {
	/**
	 * Returns the code text of this <code>CodeFragment</code>.
	 *
	 * @param cfgmt        fragment to get the text of.
	 */
	static String getText(CodeFragment cfgmt) {
		return cfgmt.text;
	}

	/**
	 * Returns the line that this <code>CodeFragment</code> was
	 * originally defined in, in the HTML or JSP source.
	 *
	 * @param cfgmt  <code>CodeFragment</code> to analyze
	 */
	static int getLine(CodeFragment cfgmt) {
		return cfgmt.line;
	}

	/**
	 * sets the line that this <code>CodeFragment</code> was
	 * originally defined in, in the HTML or JSP source.
	 *
	 * @param cfgmt  <code>CodeFragment</code> to analyze
	 */
	static int setLine(CodeFragment cfgmt, int I) {
		cfgmt.line = I;
		return I;
	}


	/**
	 * Returns the column that this <code>CodeFragment</code> was
	 * originally defined in, in the HTML or JSP source.
	 *
	 * @param cfgmt  <code>CodeFragment</code> to analyze
	 */
	static int getColumn(CodeFragment cfgmt) {
		return cfgmt.column;
	}

	/**
	 * Returns whether def corresponds to 'data' within a JSP
	 * expression.
	 */
	public boolean isExpression() {
		return expression;
	}

	/**
	 * expression decides whether getCompiledPage wraps the text in out.print or writes it as a
	 * statement.
	 */
	public CodeFragment(JspCompiledPage helper, String text,
											int line, int column, boolean expression) {
		this.text = stripJspDelimiters(text);
		this.line = line;
		this.column = column;
		this.expression = expression;
	}

	public CodeFragment(JspCompiledPage helper, String text,
											int line, int column) {
		this(helper, text, line, column, false);
	}

	// drops a trailing "%" or "/" left over from the tag
	private String stripJspDelimiters(String text) {
		// Removes only one trailing character: "x = 1;%" becomes "x = 1;", but "x%%" keeps one
		// "%".
		if (text.endsWith("%") || text.endsWith("/")) {
			return text.substring(0, text.length() - 1);
		} else {
			return text;
		}
	}

	private boolean expression;
	private int column;
	private int line;
	private String text;
}
