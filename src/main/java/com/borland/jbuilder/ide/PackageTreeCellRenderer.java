/*
 * Renders package tree rows: the default renderer first sets colors and selection, then rows
 * backed by a PackageTreeNode get the wrapped node's display name and icon.
 */
package com.borland.jbuilder.ide;

import com.borland.primetime.node.Node;
import com.borland.primetime.util.Icons;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

class PackageTreeCellRenderer extends DefaultTreeCellRenderer {
  private Icon blankIcon = Icons.getIcon(getClass(), "image/blank.gif");

  public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row,
      boolean hasFocus) {
    super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
    // Any other value keeps the text and icon the default renderer gave it.
    if (value instanceof PackageTreeNode) {
      Node node = PackageTreeNode.getNode((PackageTreeNode) value);
      setText(((PackageTreeNode) value).getUserObject().toString());
      Icon displayIcon = node.getDisplayIcon();
      // A node with no display icon falls back to image/blank.gif, loaded once per renderer, so
      // such rows still show an image.
      setIcon(displayIcon == null ? blankIcon : displayIcon);
    }
    return this;
  }

  PackageTreeCellRenderer(PackageBrowserTree tree) {
  }

}
