package com.borland.primetime.vfs.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Navigates to the directory chosen in the combo box.
 */
class UrlComboSelectionListener implements ActionListener {

	private final UrlExplorerPage.UrlComboBox combo;

	UrlComboSelectionListener(UrlExplorerPage.UrlComboBox newCombo) {
		combo = newCombo;
	}

	/**
	 * If the user selected a single node, then navigate to the target directory.
	 */
	public void actionPerformed(ActionEvent evt) {
		Object selection = combo.getSelectedItem();
		// Only a single selected node navigates; an empty or multiple selection does nothing.
		if (selection instanceof UrlExplorerPage.UrlTreeNode[]) {
			UrlExplorerPage.UrlTreeNode[] nodes = (UrlExplorerPage.UrlTreeNode[]) selection;
			if (nodes.length == 1) {
				UrlExplorerPage.UrlComboBox.getPage(this.combo).setDir(nodes[0].getUrl());
			}
		}
	}

}
