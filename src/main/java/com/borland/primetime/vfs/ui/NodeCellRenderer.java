/*
 * Tree renderer that hands the default renderer a node's name instead of the node itself, then
 * replaces the icon the default chose.
 */
package com.borland.primetime.vfs.ui;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

// renders tree nodes with their name and icon
class NodeCellRenderer extends DefaultTreeCellRenderer {
  private Icon iconOf(Object value) {
    if (value instanceof UrlExplorerPage.UrlTreeNode) {
      return ( (UrlExplorerPage.UrlTreeNode) value).getIcon();
    }
    return null;
  }

  private String nameOf(Object value) {
    if (value instanceof UrlExplorerPage.UrlTreeNode) {
      return ( (UrlExplorerPage.UrlTreeNode) value).getName();
    }
    // Values that are not UrlTreeNode fall back to toString and get a null icon from iconOf.
    return value.toString();
  }

  public Component getTreeCellRendererComponent(JTree tree, Object value,
                                                boolean selected, boolean expanded,
                                                boolean leaf, int row,
                                                boolean hasFocus) {
    super.getTreeCellRendererComponent(tree, nameOf(value), selected, expanded, leaf,
                                       row, hasFocus);
    // This must run after super, which sets its own leaf or folder icon; a non-node value
    // therefore ends up with no icon.
    setIcon(iconOf(value));
    return this;
  }
}
