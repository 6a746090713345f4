package com.borland.primetime.vfs.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the OK button press on to the current page.
 */
class OkActionListener implements ActionListener {

	private final UrlChooser chooser;

	public void actionPerformed(ActionEvent evt) {
		// The current page decides what OK means.
		UrlChooser.getCurrentPage(chooser).okPressed();
	}

	OkActionListener(UrlChooser newChooser) {
		chooser = newChooser;
	}

}
