package com.borland.primetime.vfs.ui;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Updates the file field whenever the file tree selection changes.
 */
class PageSelectionListener implements TreeSelectionListener {
  private final UrlFileExplorerPage page;

  PageSelectionListener(UrlFileExplorerPage page) {
    this.page = page;
  }

  /**
   * Goes through the static accessor because updateFileField is private to the page.
   */
  public void valueChanged(TreeSelectionEvent e) {
    UrlFileExplorerPage.fileSelectionChanged(page);
  }

}
