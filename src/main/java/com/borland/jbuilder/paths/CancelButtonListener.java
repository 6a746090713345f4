package com.borland.jbuilder.paths;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the cancel button's action to the dialog
 */
class CancelButtonListener implements ActionListener {
	private final LibChooserDialog dialog;
	
	CancelButtonListener(LibChooserDialog dialog) {
		this.dialog = dialog;
	}
	
	/**
	 * Passes the event on to LibChooserDialog.handleCancel for the dialog given at construction.
	 */
	public void actionPerformed(ActionEvent e) {
		LibChooserDialog.cancelClicked(dialog, e);
	}
}
