/*
 * Wraps an icon and shifts it right by a fixed pixel indent; height comes unchanged from the
 * wrapped icon.
 */
package com.borland.primetime.vfs.ui;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * An icon that indents another
 */
class IndentedIcon implements Icon {

	private final Icon icon;
	private final int indent;

	IndentedIcon(Icon newIcon, int newIndent) {
		icon = newIcon;
		indent = newIndent;
	}

	public int getIconHeight() {
		return icon.getIconHeight();
	}
	public int getIconWidth() {
		// Example: a 16-pixel-wide icon with indent 8 reports width 24, leaving the blank space on
		// the left.
		return icon.getIconWidth() + indent;
	}
	public void paintIcon(Component c, Graphics g, int x, int y) {
		icon.paintIcon(c, g, x + indent, y);
	}

}
