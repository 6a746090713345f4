/*
 * Deletes every breakpoint held by its breakpoint tree's model.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

class DeleteAllBreakpointsAction extends UpdateAction {
  private final BreakpointTree breakpointTree;

  public void actionPerformed(ActionEvent e) {
    breakpointTree.getBreakpointTreeModel().deleteAllBreakpoints();
  }

  DeleteAllBreakpointsAction(BreakpointTree breakpointTree, String shortText,
                             char mnemonic, String longText,
                             Icon icon) {
    super(shortText, mnemonic, longText, icon);
    this.breakpointTree = breakpointTree;
    // The enabled state is set once, from haveBreakpoints at construction; update is not
    // overridden here to recompute it.
    setEnabled(breakpointTree.getBreakpointTreeModel().haveBreakpoints());
  }
}
