package com.borland.jbuilder.paths;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the OK button's action to the dialog
 */
class OkButtonListener implements ActionListener {
	private final LibChooserDialog dialog;
	
	OkButtonListener(LibChooserDialog dialog) {
		this.dialog = dialog;
	}
	
	/**
	 * Passes the event on to LibChooserDialog.handleOk for the dialog given at construction.
	 */
	public void actionPerformed(ActionEvent e) {
		LibChooserDialog.okClicked(dialog, e);
	}
}
