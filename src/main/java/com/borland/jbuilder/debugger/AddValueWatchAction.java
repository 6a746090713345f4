/*
 * Turns a reference tree node into a value watch. When run, it clears the reference-watch flag on
 * the node's watch descriptor. It then asks the tracker to create a watch in the active browser
 * from a duplicate of that descriptor's expression, bound to the node's own variable. The node and
 * tracker are fixed at construction.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.ide.Browser;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

//  AddValueWatchAction.java

class AddValueWatchAction
  extends UpdateAction {

  private final ReferenceTreeNode referenceNode;
  private final DebugJavaProcessTracker tracker;

  AddValueWatchAction(final ReferenceTreeNode referenceNode, final DebugJavaProcessTracker tracker,
                      final String longText, final char mnemonic, final String shortText,
                      final Icon icon) {
    super(longText, mnemonic, shortText, icon);
    this.referenceNode = referenceNode;
    this.tracker = tracker;
  }

  public void actionPerformed(final ActionEvent actionEvent) {
    // The flag is changed on the node's descriptor before duplicate is called, so any flag that
    // duplicate carries over is already false.
    ReferenceTreeNode.getWatchDescriptor(referenceNode).setReferenceWatch(false);

    tracker.createWatch(Browser.getActiveBrowser(), ReferenceTreeNode
      .getWatchDescriptor(referenceNode).duplicate(ReferenceTreeNode
      .getWatchDescriptor(referenceNode).getExpr()), ReferenceTreeNode.getVariable
      (referenceNode));
  }

  public int getVersion() {
    return 1;
  }

}
