package com.borland.primetime.vfs.ui;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Displays the results of a URL combo box.
 */
class UrlComboRenderer extends DefaultListCellRenderer {

	private final UrlExplorerPage.UrlComboBox combo;

	UrlComboRenderer(UrlExplorerPage.UrlComboBox newCombo) {
		combo = newCombo;
	}

	/**
	 * Sets the text and icon displayed for a particular cell.
	 */
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean selected, boolean hasFocus) {
		// The superclass sets colours and a default text, which the branches below replace for
		// node arrays.
		super.getListCellRendererComponent(list, value, index, selected, hasFocus);

		if (value instanceof UrlExplorerPage.UrlTreeNode[]) {
			UrlExplorerPage.UrlTreeNode[] nodes = (UrlExplorerPage.UrlTreeNode[]) value;
			// An empty selection shows blank text and keeps whatever icon the superclass set.
			if (nodes.length == 0) {
				setText("");
			} else if (nodes.length == 1) {
        /* display one URL */
				setText(nodes[0].getUrl().getName());
				// Index -1 means the closed combo's own display, which gets no indent; list rows
				// use the indent stored for their index.
				setIcon(combo.getInsetIcon(nodes[0].getIcon(), index == -1 ? 0 : UrlExplorerPage.UrlComboBox.getIndents(combo)[index]));
			} else {
        /* more than one URL */
				setText(VfsUiResources.getString(26));
				setIcon(UrlExplorerIcons.ICON_MULTIPLE_FILES);
			}
		}

		return this;
	}

}
