/*
 * Keeps the browser's active node in step with the tab set. Before the subfocus moves to a tab,
 * that tab's node is made active, and any failure doing so vetoes the move with the exception's
 * message. The change notification that follows does nothing.
 */
package com.borland.primetime.ide;

import com.borland.jb.util.VetoException;
import com.borland.jbcl.model.VectorSubfocusEvent;
import com.borland.jbcl.model.VectorSubfocusListener;

class TabSubfocusListener implements VectorSubfocusListener {

  public void subfocusChanged(VectorSubfocusEvent vse) {
  }

  public void subfocusChanging(VectorSubfocusEvent vce) throws VetoException {
    tabSetManager.tabSet.getSubfocus();
    int index = vce.getLocation();
    NodeWrapper target = (NodeWrapper) tabSetManager.tabModel.get(index);

    // Skips activation when the tab's node is already the active one.
    if (target.node != tabSetManager.browser.getActiveNode()) {
      try {
        tabSetManager.browser.setActiveNode(target.node, true);
      }
      catch (Exception e) {
        // Rethrowing as VetoException stops the subfocus from moving to the target tab.
        throw new VetoException(e.getMessage());
      }
    }
  }

  TabSubfocusListener(TabSetContentManager tabSetContentManager) {
    this.tabSetManager = tabSetContentManager;
  }

  private final TabSetContentManager tabSetManager;
}
