package com.borland.jbuilder.paths;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Uses the closed folder icon by default but allows nodes to define their own icon
 */
class PathTreeCellRenderer extends DefaultTreeCellRenderer {
	/**
	 * The superclass sets the text and colors. Its icon is then replaced by the node's own icon,
	 * or by the closed folder icon when there is none, whatever the expanded or leaf state.
	 */
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
		super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
		Icon icon = null;
		if (value instanceof PathTreeNode)
			icon = ((PathTreeNode)value).getIcon();
		if (icon == null) icon = getClosedIcon();
		setIcon(icon);
		return this;
	}
}
