/*
 * Change listener that, on every change event it receives, asks PropertyDialog to prepare the
 * dialog's selected page.
 */
package com.borland.primetime.properties;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class PageSelectionListener implements ChangeListener {
	private final PropertyDialog dialog;

	PageSelectionListener(PropertyDialog d) {
		dialog = d;
	}

	public void stateChanged(ChangeEvent e) {
		PropertyDialog.prepareSelectedPageFor(dialog);
	}
}
