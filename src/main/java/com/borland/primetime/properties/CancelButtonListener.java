/*
 * Cancel-button handler that marks the dialog as not accepted and then hides it, so no page values
 * are committed.
 */
package com.borland.primetime.properties;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 *  Closes the dialog without accepting.
 */
class CancelButtonListener implements ActionListener {

	private final PropertyDialog dialog;

	CancelButtonListener(PropertyDialog d) {
		dialog = d;
	}

	public void actionPerformed(ActionEvent e) {
		PropertyDialog.setAccepted(dialog, false);
		dialog.setVisible(false);
	}
}
