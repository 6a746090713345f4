/*
 * Tab selection model for the content view that lets the view veto a tab change.
 */
package com.borland.primetime.ide;

import com.borland.primetime.util.VetoException;

import javax.swing.DefaultSingleSelectionModel;

class ContentTabSelectionModel extends DefaultSingleSelectionModel {
 private final ContentView view;
  ContentTabSelectionModel(ContentView view) {
    this.view = view;
  }

  public void setSelectedIndex(int index) {
    try {
      // switchViewer runs before the index is stored, so a VetoException leaves the old tab
      // selected and shows the veto message on the status bar instead.
      this.view.switchViewer(getSelectedIndex(), index);
      super.setSelectedIndex(index);
      this.view.activateViewer(this.view.tabs.getSelectedIndex(), this.view.activateFocus);
    } catch (VetoException e) {
      this.view.browser.getStatusView().setText(ResourceStrings.getString(73) + e.getMessage());
    }
  }
}
