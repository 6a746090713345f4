/*
 * Adds a watch for the variable given at construction rather than the node's own variable. It sets
 * the reference-watch flag on the node's descriptor to true, then has the tracker create a watch
 * in the active browser from a duplicate of that descriptor's expression. The value-watch action
 * runs the same steps but clears the flag and uses the node's variable.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.ide.Browser;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

//  AddWatchVariableAction.java

//
// Adds a variable to the watch list
//
class AddWatchVariableAction
  extends UpdateAction {

  private final ReferenceTreeNode referenceNode;
  private final DebugJavaProcessTracker tracker;
  private final Variable variable;

  AddWatchVariableAction(final ReferenceTreeNode referenceNode, final DebugJavaProcessTracker tracker,
                         final Variable variable, final String longText, final char mnemonic,
                         final String shortText, final Icon icon) {
    super(longText, mnemonic, shortText, icon);
    this.referenceNode = referenceNode;
    this.tracker = tracker;
    this.variable = variable;
  }

  public void actionPerformed(final ActionEvent actionEvent) {
    // Nothing here resets the flag afterwards, so the node's descriptor stays marked as a
    // reference watch once this has run.
    ReferenceTreeNode.getWatchDescriptor(referenceNode).setReferenceWatch(true);

    tracker.createWatch(Browser.getActiveBrowser(), ReferenceTreeNode
      .getWatchDescriptor(referenceNode).duplicate(ReferenceTreeNode
      .getWatchDescriptor(referenceNode).getExpr()), variable);
  }

  public int getVersion() {
    return 1;
  }

}
