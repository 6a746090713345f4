/*
 * Hides the chooser dialog when its action fires, without passing the press on to any page.
 */
package com.borland.primetime.vfs.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Closes the dialog without any action.
 */
class CloseActionListener implements ActionListener {

	private final UrlChooser chooser;

	public void actionPerformed(ActionEvent evt) {
		chooser.setVisible(false);
	}

	CloseActionListener(UrlChooser newChooser) {
		chooser = newChooser;
	}

}
