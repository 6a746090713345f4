/*
 * Flips a reference node's exclude-null flag and copies it to the node's watch descriptor. It then
 * discards the node's children and has the tracker redraw the node in the given tree.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

class ToggleExcludeNullAction extends UpdateAction {

  private final ReferenceTreeNode referenceNode;
  private final DebugJavaProcessTracker tracker;
  private final DebugTree tree;

  ToggleExcludeNullAction(ReferenceTreeNode referenceNode, DebugJavaProcessTracker tracker, DebugTree tree, String text, char mnemonic,
                          String longDescription) {
    super(text, mnemonic, longDescription);
    this.referenceNode = referenceNode;
    this.tracker = tracker;
    this.tree = tree;
  }

  public int getVersion() {
    return 1;
  }
  public void actionPerformed(ActionEvent e) {
    ReferenceTreeNode.setExcludeNullValueOf(referenceNode,!ReferenceTreeNode.isExcludeNullValue(referenceNode));
    // The descriptor receives the value read back from the node, keeping both in step.
    ReferenceTreeNode.getWatchDescriptor(referenceNode).setExcludeNullValue(ReferenceTreeNode.isExcludeNullValue(referenceNode));
    // Children are reset before the update so they are rebuilt under the new setting.
    referenceNode.resetNodes();
    tracker.updateTreeNode(referenceNode, tree);
  }

}
