/*
 * Assigns the reference cached by the copy action to this node's variable. It finds the tracker
 * for the virtual machine that owns the variable, then calls setValueOf with that tracker, a null
 * third argument and the cached reference.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

//  PasteAction.java

class PasteAction
  extends UpdateAction {

  private final ReferenceTreeNode referenceNode;

  PasteAction(final ReferenceTreeNode referenceNode, final String longText,
              final char mnemonic, final String shortText) {
    super(longText, mnemonic, shortText);
    this.referenceNode = referenceNode;
  }

  public void actionPerformed(final ActionEvent actionEvent) {
    // The tracker is looked up on each paste from the variable's virtual machine, because this
    // action holds no tracker of its own.
    final DebugJavaProcessTracker tracker = DebugJavaProcessTracker.findTracker(ReferenceTreeNode
      .getVariable(referenceNode).virtualMachine());
    ReferenceTreeNode.setValueOf(referenceNode, tracker, null, ReferenceTreeNode
      .getCachedReference());
  }

  public int getVersion() {
    return 1;
  }

}
