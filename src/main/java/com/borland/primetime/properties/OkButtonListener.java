/*
 * OK-button handler that hands its dialog to PropertyDialog.commitPagesFor, which carries out the
 * commit.
 */
package com.borland.primetime.properties;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkButtonListener implements ActionListener {

	private final PropertyDialog dialog;

	OkButtonListener(PropertyDialog d) {
		dialog = d;
	}

	public void actionPerformed(ActionEvent e) {
		PropertyDialog.commitPagesFor(dialog);
	}
}
