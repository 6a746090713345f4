/*
 * Stores the reference held by a tree node as ReferenceTreeNode's cached reference. The paste
 * action reads it back from there and assigns it to another node's variable.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

//  CopyAction.java

class CopyAction
  extends UpdateAction {

  private final ReferenceTreeNode referenceNode;

  CopyAction(final ReferenceTreeNode referenceNode, final String longText, final char mnemonic,
             final String shortText) {
    super(longText, mnemonic, shortText);
    this.referenceNode = referenceNode;
  }

  public void actionPerformed(final ActionEvent actionEvent) {
    ReferenceTreeNode.setCachedReference(ReferenceTreeNode.getReferenceOf(referenceNode));
  }

  public int getVersion() {
    return 1;
  }

}
