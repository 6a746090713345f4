package com.borland.jbuilder.paths;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Forwards tree selection changes to the dialog
 */
class ConfigureLibsTreeSelectionListener2 implements TreeSelectionListener {
	private final ConfigureLibsDialog dialog;

	ConfigureLibsTreeSelectionListener2(ConfigureLibsDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * Passes every selection change on to the dialog's onTreeSelectionChanged.
	 */
	public void valueChanged(TreeSelectionEvent e) {
		dialog.onTreeSelectionChanged(e);
	}
}
