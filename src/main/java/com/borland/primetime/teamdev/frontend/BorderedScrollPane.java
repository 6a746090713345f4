/*
 * Scroll pane that skips its own painting, puts plain panels in both lower corners and takes the
 * look-and-feel text field border.
 */
package com.borland.primetime.teamdev.frontend;

import java.awt.Graphics;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.UIManager;

class BorderedScrollPane
        extends javax.swing.JScrollPane {

	BorderedScrollPane() {

		this.setCorner(JScrollPane.LOWER_LEFT_CORNER, new JPanel());
		this.setCorner(JScrollPane.LOWER_RIGHT_CORNER, new JPanel());
	}

	public void paintComponent(Graphics g) {

		// Do nothing!
	}

	public void updateUI() {

		super.updateUI();
		// Set after super.updateUI() so that a look-and-feel change reapplies the text field
		// border over whatever the new UI installed.
		setBorder(UIManager.getBorder("TextField.border"));
	}
}
