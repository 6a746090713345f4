/*
 * Asks its breakpoint tree's model to create a cross-process breakpoint, passing the tree and
 * three empty strings; there is no project check, and enabling is left to the superclass.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

class CrossProcessBreakpointAction extends UpdateAction {
  private final BreakpointTree breakpointTree;

  public void actionPerformed(ActionEvent e) {
    breakpointTree.getBreakpointTreeModel().createCrossProcessBreakpoint(breakpointTree, "", "", "");
  }

  public int getVersion() {
      return 2;
  }

  CrossProcessBreakpointAction(BreakpointTree breakpointTree, String shortText,
			      char mnemonic, String longText,
			      Icon icon) {
    super(shortText, mnemonic, longText, icon);
    this.breakpointTree = breakpointTree;
  }
}
