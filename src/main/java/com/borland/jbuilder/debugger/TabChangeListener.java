package com.borland.jbuilder.debugger;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 *  Listener that updates the tracker's views on state changes.
 *
 */

class TabChangeListener implements ChangeListener {
  private final DebugJavaProcessTracker tracker;

  TabChangeListener(DebugJavaProcessTracker tracker) {
    this.tracker = tracker;
  }

  /**
   * Every change event refreshes the tracker's views; the event itself is not inspected.
   */
  public void stateChanged(ChangeEvent changeEvent) {
    tracker.updateViews();
  }

}
