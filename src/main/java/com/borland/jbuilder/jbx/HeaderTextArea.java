/*
 * A read-only, word-wrapping text area styled like a label, so multi-line text can be shown
 * without being edited or taking keyboard focus.
 */
package com.borland.jbuilder.jbx;

import java.awt.Font;

import javax.swing.JTextArea;
import javax.swing.UIManager;

class HeaderTextArea extends JTextArea {

	HeaderTextArea(EjbMethodsPage parent) {
		super();
		setLineWrap(true);
		setWrapStyleWord(true);
	}

	/**
	 * Reapplies the label font, colours and read-only settings after super.updateUI installs the
	 * look-and-feel defaults.
	 */
	public void updateUI() {

		super.updateUI();

		Font f = UIManager.getFont("Label.font"); // NOI18N
		setFont(new Font(f.getName(), Font.PLAIN, f.getSize()));
		setEditable(false);
		setBorder(null);
		setBackground(UIManager.getColor("Label.background"));
		setForeground(UIManager.getColor("Label.foreground"));
		setRequestFocusEnabled(false);
	}

	public boolean isFocusTraversable() {
		return false;
	}
}
