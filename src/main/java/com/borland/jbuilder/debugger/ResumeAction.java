/*
 * Toolbar action that doubles as start and resume: with no debug process it launches the project
 * under the tracker, otherwise it resumes the process. update swaps the icon and texts to match
 * what a click will do.
 */
package com.borland.jbuilder.debugger;

import com.borland.jbuilder.runtime.RuntimeActionPool;
import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.ide.BrowserIcons;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

class ResumeAction extends UpdateAction {
  private final DebugJavaProcessTracker tracker;

  ResumeAction(DebugJavaProcessTracker tracker, String longdesc, char mnemonic,
               String shortdesc, Icon icon) {
    super(longdesc, mnemonic, shortdesc, icon);
    this.tracker = tracker;
  }

  public void actionPerformed(ActionEvent e) {
    if (tracker.getDebugJavaProcess() == null) {
      // Clears the tracker's pause-after-launch setting before compiling and running the project
      // with this tracker.
      DebugJavaProcessTracker.setPauseAfterLaunch(tracker, false);
      RuntimeActionPool.compileAndRun(tracker.getProject(),
                                      tracker.getBrowser(), null, tracker, true,
                                      false);
    } else {
      tracker.resume();
    }
  }

  public void update(Object context) {
    DebugJavaProcess debugJavaProc = tracker.getDebugJavaProcess();
    // With no process the action is always enabled, since it starts a session.
    if (debugJavaProc == null) {
      setEnabled(true);
      putValue(SMALL_ICON, BrowserIcons.ICON_DEBUG);
      putValue(SHORT_DESCRIPTION, ResourceStrings.getString(333));
      putValue(LONG_DESCRIPTION, ResourceStrings.getString(334));

    } else {
      // While a process exists, resuming is offered only when it is suspended.
      setEnabled(debugJavaProc.isSuspended());
      putValue(SMALL_ICON, BrowserIcons.ICON_PROGRAMRESUME);
      putValue(SHORT_DESCRIPTION, ResourceStrings.getString(341));
      putValue(LONG_DESCRIPTION, ResourceStrings.getString(342));
    }
  }
}
