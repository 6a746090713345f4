/*
 * Shows the execution point using the tracker given at construction or, if none was given, the
 * current tracker. It clears the status, shows view 0, shows the execution point, then has the
 * thread splitter show the suspended thread's top frame. It is enabled only while a tracker exists
 * and its process is suspended.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

class ShowExecutionPointAction extends BrowserAction {
  private final DebugJavaProcessTracker tracker;

  ShowExecutionPointAction(DebugJavaProcessTracker tracker, String shortText, char mnemonic, String longText, Icon icon) {
    super(shortText, mnemonic, longText, icon);
    this.tracker = tracker;
  }

  public void actionPerformed(ActionEvent e) {
    if (tracker() == null)
      return;
    tracker().setStatus(""); //$NON-NLS-1$
    ThreadSplitter splitter = tracker().getThreadSplitter();
    // With no thread splitter nothing is shown, although the status has already been cleared.
    if (splitter != null) {
        DebugJavaProcessTracker.showViewOf(tracker(), 0);
        tracker().showExecutionPoint();
        splitter.showTopFrameInThread(tracker().getDebugJavaProcess().getSuspendedThread());
    }
  }

  public void update(Object context) {
      if (tracker() == null) {
          setEnabled(false);
          return;
      }
    setEnabled(tracker().debugJavaProcessIsSuspended());
  }

  /**
   * The Run menu's form: it works on the current debug session.
   */
  ShowExecutionPointAction(String name, char mnemonic, String description, Icon icon)
  {
      this(null, name, mnemonic, description, icon);
  }

  private DebugJavaProcessTracker tracker()
  {
      // The tracker is resolved at each call, so the Run menu form follows whichever tracker is
      // current at that moment.
      return tracker != null ? tracker : DebugJavaProcessTracker.getCurrent();
  }

  public void actionPerformed(Browser browser)
  {
      // The event-based overload never reads its argument, so passing null is enough.
      if (tracker() != null)
          actionPerformed((java.awt.event.ActionEvent)null);
  }
}
