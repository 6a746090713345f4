/*
 * On each tab change in the gallery dialog, gives focus back to the tab pane and stores the
 * selected tab index in a shared integer property.
 */
package com.borland.primetime.ide;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class TabSelectionListener implements ChangeListener {
  private final GalleryDialog dialog;

  public void stateChanged(ChangeEvent e) {
    dialog.tabs.requestFocus();
    GalleryDialog.getTabSelectionProperty().setInteger(dialog.tabs.getSelectedIndex());
  }

  TabSelectionListener(GalleryDialog dialog) {
    this.dialog = dialog;
  }
}
