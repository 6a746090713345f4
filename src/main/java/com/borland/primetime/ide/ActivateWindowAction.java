/*
 * A grouped state action that, when switched on, shows a window-picker dialog listing the given
 * nodes with the browser's active node preselected. After show() returns it reads the picked node
 * and makes that node active, ignoring any failure. getState always returns false, so the entry
 * never shows as checked.
 */
package com.borland.primetime.ide;

import com.borland.primetime.actions.StateAction;
import com.borland.primetime.node.Node;

class ActivateWindowAction extends StateAction {

  public void setState(Object source, boolean state) {

    if (state) {

      SelectWindowDialog selectWindowDlg = new SelectWindowDialog(holder.
          browser, ResourceStrings.getString(355), true, nodes,
          holder.browser.getActiveNode(), 0);

      selectWindowDlg.show();

      Node selectedNode = selectWindowDlg.getSelectedNode();

      if (selectedNode != null) {

        try {

          // Switches only when the pick differs from the current node, so choosing the active
          // window again does nothing.
          if (selectedNode != holder.browser.getActiveNode())
            holder.browser.setActiveNode(selectedNode, true);

        }

        catch (Exception ex) {
        }

      }

    }

  }

  public boolean getState(Object source) {
    return false;
  }

  // ************************************************************************

  private final OpenNodesActionGroup holder;

  Node[] nodes;

  public ActivateWindowAction(OpenNodesActionGroup holder, Node[] nodes) {
    this.holder = holder;
    this.nodes = nodes;

    setShortText(ResourceStrings.getString(357));
    setMnemonic(ResourceStrings.getString(356).charAt(0));
    setLongText(ResourceStrings.getString(358));
    setGrouped(true);
  }
}
