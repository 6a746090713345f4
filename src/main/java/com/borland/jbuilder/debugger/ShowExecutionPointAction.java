package com.borland.jbuilder.debugger;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

class ShowExecutionPointAction extends UpdateAction {
  private final DebugJavaProcessTracker tracker;

  ShowExecutionPointAction(DebugJavaProcessTracker tracker, String shortText, char mnemonic, String longText, Icon icon) {
    super(shortText, mnemonic, longText, icon);
    this.tracker = tracker;
  }

  /**
   * Clears the status, then shows view 0, the execution point and the suspended thread's top
   * frame.
   */
  public void actionPerformed(ActionEvent e) {
    tracker.setStatus(""); //$NON-NLS-1$
    ThreadSplitter splitter = tracker.getThreadSplitter();
    // Nothing beyond clearing the status happens without a thread splitter.
    if (splitter != null) {
        DebugJavaProcessTracker.showViewOf(tracker, 0);
        tracker.showExecutionPoint();
        splitter.showTopFrameInThread(tracker.getDebugJavaProcess().getSuspendedThread());
    }
  }

  /**
   * Enabled only while the debug process is suspended.
   */
  public void update(Object context) {
    setEnabled(tracker.debugJavaProcessIsSuspended());
  }
}
