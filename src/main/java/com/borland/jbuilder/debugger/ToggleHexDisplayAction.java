/*
 * Popup action that flips a reference node between hex and normal display, storing the choice on
 * both the node and its watch descriptor.
 */
package com.borland.jbuilder.debugger;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ToggleHexDisplayAction extends AbstractAction {

  private final ReferenceTreeNode referenceNode;
  private final DebugJavaProcessTracker tracker;
  private final DebugTree tree;

  ToggleHexDisplayAction(ReferenceTreeNode referenceNode, DebugJavaProcessTracker tracker, DebugTree tree) {
    this.referenceNode = referenceNode;
    this.tracker = tracker;
    this.tree = tree;
    // Both descriptions are chosen from the node's hex mode when the action is built.
    putValue(SHORT_DESCRIPTION, ReferenceTreeNode.isDisplayInHex(this.referenceNode) ? ResourceStrings.getString(358) : ResourceStrings.getString(363));
    putValue(LONG_DESCRIPTION, ReferenceTreeNode.isDisplayInHex(this.referenceNode) ? ResourceStrings.getString(357) : ResourceStrings.getString(362));
  }

  public void actionPerformed(ActionEvent e) {
    ReferenceTreeNode.setDisplayInHexOf(referenceNode, !ReferenceTreeNode.isDisplayInHex(referenceNode));
    ReferenceTreeNode.getWatchDescriptor(referenceNode).setDisplayInHex(ReferenceTreeNode.isDisplayInHex(referenceNode));
    // Child nodes are reset so the tracker's update rebuilds them in the new format.
    referenceNode.resetNodes();
    tracker.updateTreeNode(referenceNode, tree);
  }

}
