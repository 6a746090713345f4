/*
 * On thread death, deletes every step request tied to the dead thread, then resumes the process.
 * Errors are printed and do not block the resume.
 */
package com.borland.jbuilder.debugger;

import com.sun.jdi.ThreadReference;
import com.sun.jdi.event.Event;
import com.sun.jdi.event.ThreadDeathEvent;
import com.sun.jdi.request.StepRequest;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 *  Event delegate that handles thread death events.
 *
 */

class ThreadDeathDelegate implements DebugEventDelegate {
  private final DebugJavaProcess process;

  ThreadDeathDelegate(DebugJavaProcess process) {
    this.process = process;
  }

  public void handleDebugEvent(DebugJavaProcess debugJavaProc, Event event) {
    // remove any step requests belonging to the thread that died
      try {
        List l = this.process.eventRequestManager.stepRequests();
        if (l.size() > 0) {
          // The loop walks a copy, so deleting requests does not disturb the list being iterated.
          AbstractList toRemove = new ArrayList(l);
          ThreadReference tr = ( (ThreadDeathEvent) event).thread();
          Iterator i = toRemove.iterator();
          while (i.hasNext()) {
            StepRequest req = (StepRequest) i.next();
            // Step requests that belong to other threads stay in place.
            if (tr.equals(req.thread())) {
              this.process.getEventRequestManager().deleteEventRequest(req);
            }
          }
        }
      } catch (Exception ex) {
        ex.printStackTrace(System.err);
      }
    // Resumes after every thread death, whether or not any requests were removed.
    debugJavaProc.pendingResume();
  }
}
