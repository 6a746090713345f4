/*
 * Action that reloads a reference node's value, then refreshes the views of the tracker owning
 * that variable's VM.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

class RefreshReferenceAction extends UpdateAction {

  private final ReferenceTreeNode node;

  RefreshReferenceAction(ReferenceTreeNode node, String text, char mnemonic, String longDescription) {
    super(text, mnemonic, longDescription);
    this.node = node;
  }

  public int getVersion() {
    return 1;
  }
  public void actionPerformed(ActionEvent e) {
    ReferenceTreeNode.reloadValue(node);
    DebugJavaProcessTracker tracker = DebugJavaProcessTracker.findTracker(ReferenceTreeNode.getVariable(node).virtualMachine());
    // No tracker for that VM means the value is reloaded but no view is refreshed.
    if (tracker != null)
      tracker.updateViews();
  }

}
