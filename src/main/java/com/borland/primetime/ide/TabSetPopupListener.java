/*
 * Opens a tab's context menu when a popup-trigger mouse event lands on a tab of the tab set. Both
 * press and release are checked because platforms differ in which one is the trigger.
 */
package com.borland.primetime.ide;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TabSetPopupListener extends MouseAdapter {
  private final TabSetContentManager tabSetManager;

  public void mouseReleased(MouseEvent mouseEvent) {
    if (mouseEvent.isPopupTrigger()) {
      int i = tabSetManager.tabSet.hitTest(mouseEvent.getX(), mouseEvent.getY());
      // The hit-test index is used only when it is at least 0 and below the model's tab count, so
      // clicks beside the tabs do nothing.
      if ((i > -1) && (i < tabSetManager.tabModel.getCount())) {
        tabSetManager.showTabContextMenu(i, mouseEvent.getX(), mouseEvent.getY());
      }
    }
  }

  public void mousePressed(MouseEvent mouseEvent) {
    if (mouseEvent.isPopupTrigger()) {
      int i = tabSetManager.tabSet.hitTest(mouseEvent.getX(), mouseEvent.getY());
      if ((i > -1) && (i < tabSetManager.tabModel.getCount())) {
        tabSetManager.showTabContextMenu(i, mouseEvent.getX(), mouseEvent.getY());
      }
    }
  }

  TabSetPopupListener(TabSetContentManager tabSetContentManager) {
    tabSetManager = tabSetContentManager;
  }
}
