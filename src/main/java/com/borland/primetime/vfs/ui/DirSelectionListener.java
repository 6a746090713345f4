/*
 * Each action event goes to dirSelectionChanged, which rebuilds the page's file list. In the shown
 * code it is attached to the filter combo box.
 */
package com.borland.primetime.vfs.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DirSelectionListener implements ActionListener {

  private final UrlFileExplorerPage page;

  DirSelectionListener(UrlFileExplorerPage page) {
    this.page = page;
  }

  public void actionPerformed(ActionEvent e) {
    page.dirSelectionChanged();
  }
}
