/*
 * Reset-button handler that re-reads property values into the page at the selected tab index,
 * replacing whatever that page currently shows.
 */
package com.borland.primetime.properties;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 *  Rereads the property values of the selected page.
 */
class ResetButtonListener implements ActionListener {

	private final PropertyDialog dialog;

	ResetButtonListener(PropertyDialog d) {
		dialog = d;
	}

	public void actionPerformed(ActionEvent e) {
		int i = PropertyDialog.getTabbedPane(dialog).getSelectedIndex();
		// Nothing happens when no tab is selected (-1) or that slot holds no page.
		if (i != -1 && PropertyDialog.getPages(dialog)[i] != null) {
			PropertyDialog.getPages(dialog)[i].readProperties();
		}
	}

}
