/*
 * Maps the selected tab of HistoryViewerComponent's page tabs to a view: 0 shows the revision
 * viewer, 1 the revision listings and 2 the differences. Each case also sets the mode controller
 * to the same index. Any other index, including -1 when no tab is selected, does nothing.
 */
package com.borland.primetime.teamdev.frontend;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class HistoryTabChangeListener
  implements ChangeListener
{
  private final HistoryViewerComponent component;

  public void stateChanged(ChangeEvent event)
  {
    switch (HistoryViewerComponent.getPageTabs(this.component).getSelectedIndex()) {
    case 0:
      this.component.showRevisionViewer();
      HistoryViewerComponent.getModeController(this.component).setCurrentMode(0);
      break;
    case 1:
      this.component.showRevisionListings();
      HistoryViewerComponent.getModeController(this.component).setCurrentMode(1);
      break;
    case 2:
      this.component.showDifferences();
      HistoryViewerComponent.getModeController(this.component).setCurrentMode(2);
      break;
    }
  }

  HistoryTabChangeListener(HistoryViewerComponent component)
  {
    this.component = component;
  }
}
