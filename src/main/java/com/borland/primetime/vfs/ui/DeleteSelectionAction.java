package com.borland.primetime.vfs.ui;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

/**
 * Delete the selection of the directory page.
 */
class DeleteSelectionAction extends UpdateAction {

	private final UrlDirExplorerPage page;

	/**
	 * Deletes the current selection.
	 */
	public void actionPerformed(ActionEvent evt) {
		page.deleteSelection();
	}

	/**
	 * Delete works as long as a URL can be obtained in the dir tree.
	 */
	public void update(Object updateArg) {
		// Enabled whenever the tree gives a selected URL; null disables it.
		setEnabled(page.dirTree.getSelectedUrl() != null);
	}

	DeleteSelectionAction(
			UrlDirExplorerPage newPage,
			String text, char mnemonic, String helpText, Icon icon) {
		super(text, mnemonic, helpText, icon);
		page = newPage;
	}

}
