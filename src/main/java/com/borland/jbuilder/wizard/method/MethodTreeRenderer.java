package com.borland.jbuilder.wizard.method;

import com.borland.primetime.ide.BrowserIcons;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Draws the method tree: classes with the class icon, methods as name(types).
 */
class MethodTreeRenderer extends DefaultTreeCellRenderer {
  private MethodBrowserTree tree;

  MethodTreeRenderer(MethodBrowserTree tree) {
    this.tree = tree;
  }

  public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected,
      boolean expanded, boolean leaf, int row, boolean hasFocus) {
    super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
    // Row 0 is the root and keeps the default icon; class nodes below it get the class icon when
    // that icon is loaded.
    if (!(value instanceof MethodNode) && row > 0 && BrowserIcons.ICON_CLASS != null)
      setIcon(BrowserIcons.ICON_CLASS);
    return this;
  }
}
