package com.borland.jbuilder.build;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.ContextActionProvider;
import com.borland.primetime.node.Node;

import javax.swing.Action;

/**
 * Offers the remove-generated-files group in the project view's context menu for a selection of
 * nodes one of which has generated children.
 */
class PaletteItemButton implements ContextActionProvider {
  public Action getContextAction(Browser browser, Node[] nodes) {
    // No selection gives no action; one node with display children in the selection is enough.
    if (nodes == null) {
      return null;
    }
    for (int i = 0; i < nodes.length; i++) {
      // A null element of the array would throw NullPointerException here.
      if (nodes[i].hasDisplayChildren()) {
        return RemoveGenFileAction.ACTION_ProjectViewGroup;
      }
    }
    return null;
  }
}
