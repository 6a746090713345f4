/*
 * Grouped menu entry for one open node. It is checked while that node is the browser's active
 * node, and choosing it makes the node active, ignoring any failure.
 */
package com.borland.primetime.ide;

import com.borland.primetime.actions.StateAction;
import com.borland.primetime.node.Node;
import com.borland.primetime.util.Strings;

class NodeSelectAction extends StateAction {
  public void setState(Object src, boolean isSelected) {

    if (isSelected) {

      try {
        holder.browser.setActiveNode(node, true);
      }
      catch (Exception ex) {
      }

    }

  }

  public boolean getState(Object src) {
    return (node == holder.browser.getActiveNode());
  }

  Node node;

  private final OpenNodesActionGroup holder;

  public NodeSelectAction(OpenNodesActionGroup holder, Node n, int idx) {
    this.holder=holder;
    node = n;

    // With more than one browser, the index is shifted by the browser count. For example, with 2
    // browsers index 1 becomes 3.
    if (Browser.getBrowserCount() > 1)
      idx += Browser.getBrowserCount();

    setShortText(String.valueOf(new StringBuffer("").append(idx).append(" ").
		    append(node.getDisplayName())));

    setLongText(Strings.format(ResourceStrings.getString(161),
                               node.getLongDisplayName()));

    setGrouped(true);
    // The mnemonic is the index's first digit, so 13 gets mnemonic 1.
    setMnemonic(String.valueOf(idx).charAt(0));
  }
}
