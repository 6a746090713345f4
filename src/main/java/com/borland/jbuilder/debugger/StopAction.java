/*
 * Resets the tracker, ending the debug session; it is enabled only while the tracker has a Java
 * process.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

class StopAction extends UpdateAction {
  private final DebugJavaProcessTracker tracker;

  StopAction(DebugJavaProcessTracker tracker, String longdesc,
             char mnemonic, String shortdesc, Icon icon) {
    super(longdesc, mnemonic, shortdesc, icon);
    this.tracker = tracker;
  }

  public void actionPerformed(ActionEvent e) {
    tracker.reset();
  }

  public void update(Object context) {
    // This ignores the base enabled state and depends only on the process.
    setEnabled(tracker.getJavaProcess() != null);
  }
}
