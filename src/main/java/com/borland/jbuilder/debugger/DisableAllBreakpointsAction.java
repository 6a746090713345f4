/*
 * Disables all breakpoints in its tree's model by calling enableAllBreakpoints with false.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

class DisableAllBreakpointsAction extends UpdateAction {
  private final BreakpointTree breakpointTree;

  public void actionPerformed(ActionEvent e) {
    breakpointTree.getBreakpointTreeModel().enableAllBreakpoints(false);
  }

  DisableAllBreakpointsAction(BreakpointTree breakpointTree, String shortText,
			     char mnemonic, String longText,
			     Icon icon) {
    super(shortText, mnemonic, longText, icon);
    this.breakpointTree = breakpointTree;
    // Enabled once at construction if the model has breakpoints; update is not overridden here to
    // refresh that.
    setEnabled(breakpointTree.getBreakpointTreeModel().haveBreakpoints());
  }
}
