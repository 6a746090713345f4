/*
 * Action that jumps to the source line of a line breakpoint node by calling goToBreakpointInFile.
 * Its tooltip and long description are loaded from indexed resource strings at construction.
 */
package com.borland.jbuilder.debugger;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

//  GoToBreakpointAction.java

class GoToBreakpointAction
  extends AbstractAction {

  private final LineBreakpointTreeNode breakpointNode;

  GoToBreakpointAction(final LineBreakpointTreeNode breakpointNode) {
    this.breakpointNode = breakpointNode;
    this.putValue("ShortDescription", ResourceStrings.getString(227));
    this.putValue("LongDescription", ResourceStrings.getString(226));
  }

  public void actionPerformed(final ActionEvent actionEvent) {
    breakpointNode.goToBreakpointInFile();
  }

}
