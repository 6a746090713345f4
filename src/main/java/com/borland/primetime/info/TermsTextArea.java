package com.borland.primetime.info;

import javax.swing.JTextArea;

/**
 * Text area for license terms that reports itself as not focus traversable, so keyboard focus
 * traversal passes over it.
 */
class TermsTextArea extends JTextArea {
	TermsTextArea(String text) {
		super(text);
	}

	public boolean isFocusTraversable() {
		return false;
	}
}
