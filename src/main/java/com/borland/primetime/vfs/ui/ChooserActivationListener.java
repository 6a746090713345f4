package com.borland.primetime.vfs.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Refreshes the current page whenever the chooser window is activated.
 */
class ChooserActivationListener extends WindowAdapter {

	private final UrlChooser chooser;

	/**
	 * The VFS chooser dialog has been activated, so any files that might have
	 * changed should be refreshed.
	 */
	public void windowActivated(WindowEvent evt) {
		// Assumes a current page is already set; the tab listener sets it.
		UrlChooser.getCurrentPage(chooser).refresh();
	}

	ChooserActivationListener(UrlChooser newChooser) {
		chooser = newChooser;
	}

}
