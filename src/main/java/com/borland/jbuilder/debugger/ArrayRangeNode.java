/*
 * Leaf tree node, drawn as an ellipsis, that marks one edge of a shown array range; the up flag
 * picks the upward or downward boundary icon.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.ui.LazyTreeNode;

import javax.swing.Icon;

class ArrayRangeNode extends DebugTreeNode {
  private boolean up;

  public Icon getIcon() {
    return up ? BrowserIcons.ICON_ARRAY_BOUNDARY_UP :
        BrowserIcons.ICON_ARRAY_BOUNDARY_DOWN;
  }

  public String toString() {
    return "...";
  }

  public ArrayRangeNode(ReferenceTreeNode parent, boolean up) {
    this.up = up;
    // An empty child list keeps the marker a leaf.
    this.setNodes(LazyTreeNode.EMPTY_NODES);
  }
}
