/*
 * One-shot handler: on the first method entry it deletes its own request from the tracker's VM and
 * sets a status message that names the main class.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.util.Strings;
import com.sun.jdi.event.Event;

class MethodEntryDelegate implements DebugEventDelegate {
  private final DebugJavaProcessTracker tracker;

  MethodEntryDelegate(DebugJavaProcessTracker tracker) {
    this.tracker = tracker;
  }

  public void handleDebugEvent(DebugJavaProcess debugJavaProc, Event event) {
    (tracker.virtualMachine()).eventRequestManager().deleteEventRequest(event.request());
    tracker.setStatus(Strings.format(ResourceStrings.getString(144), tracker.getMainClassName()));
  }
}
