/*
 * Action that opens the selected directory of an explorer page; update recomputes its enabled
 * state from the dir tree selection.
 */
package com.borland.primetime.vfs.ui;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

/**
 * Go to the selected directory.
 */
class OpenDirAction extends UpdateAction {

	private final UrlExplorerPage page;

	public void actionPerformed(ActionEvent evt) {
		UrlExplorerPage.openSelectedDir(this.page);
	}

	/**
	 * This works when an existing unambiguous directory is selected.
	 */
	public void update(Object updateArg) {
		UrlExplorerPage.UrlTreeNode[] nodes = page.dirTree.getSelectedNodes();
		// Enabled only when exactly one node is selected and it is a directory; a null array, an
		// empty selection or several nodes disable it.
		setEnabled(nodes != null && nodes.length == 1 && nodes[0].isDirectory());
	}

	OpenDirAction(
			UrlExplorerPage newPage,
			String text, char mnemonic, String helpText, Icon icon) {
		super(text, mnemonic, helpText, icon);
		page = newPage;
	}

}
