/*
 * Popup check item that flips one breakpoint's enabled state across all processes.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.ide.BrowserIcons;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class EnableBreakpointAction extends AbstractAction {

  private final BreakpointTreeNode breakpointNode;
  private final DebugJavaProcessTracker tracker;

  EnableBreakpointAction(BreakpointTreeNode breakpointNode, DebugJavaProcessTracker tracker) {
    this.breakpointNode = breakpointNode;
    this.tracker = tracker;
    putValue(SHORT_DESCRIPTION, ResourceStrings.getString(60));
    putValue(LONG_DESCRIPTION, ResourceStrings.getString(59));
    // With no tracker the item stays enabled. With a tracker, it is disabled when the breakpoint
    // can't be enabled in that tracker's VM.
    if (this.tracker == null || breakpointNode.isEnableable(this.tracker.virtualMachine())) {
      // The check icon appears only for a breakpoint that is enabled when the item is built.
      if (this.breakpointNode.isBreakpointEnabled()) {
        putValue(SMALL_ICON, BrowserIcons.ICON_CHECKED);
      }
    }
    else setEnabled(false);
  }

  public void actionPerformed(ActionEvent e) {
    // Toggles from the state read now, not the state at construction.
    breakpointNode.enableBreakpointAllProcesses(!breakpointNode.isBreakpointEnabled());
  }

}
