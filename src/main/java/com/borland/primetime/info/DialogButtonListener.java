package com.borland.primetime.info;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Maps clicks on one InfoDialog's add, remove, revert and cancel buttons to that dialog's methods
 * by comparing each event source by identity against the button fetched from the dialog. A source
 * matching none of the four does nothing.
 */
class DialogButtonListener implements ActionListener {
	private final InfoDialog dialog;
	DialogButtonListener(InfoDialog dialog) {
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == InfoDialog.getAddButton(dialog))
			dialog.addLicense();
		if (e.getSource() == InfoDialog.getRemoveButton(dialog))
			dialog.removeLicense();
		if (e.getSource() == InfoDialog.getRevertButton(dialog))
			dialog.saveChangesAndClose();
		if (e.getSource() == InfoDialog.getCancelButton(dialog))
			dialog.revertChangesAndClose();
	}
}
