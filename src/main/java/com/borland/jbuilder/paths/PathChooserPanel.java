package com.borland.jbuilder.paths;

import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * Panel with an 8 pixel margin on every side
 */
class PathChooserPanel extends JPanel {

	PathChooserPanel(LayoutManager layout) {
		super(layout);
	}
	
	/**
	 * A new Insets is returned on every call, so callers may change it.
	 */
	public Insets getInsets() {
		return new Insets(8, 8, 8, 8);
	}
}
