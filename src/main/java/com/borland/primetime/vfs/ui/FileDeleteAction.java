/*
 * Delete action for a file page; actionPerformed runs the page's deleteSelection.
 */
package com.borland.primetime.vfs.ui;

import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.vfs.Url;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

class FileDeleteAction extends UpdateAction {
  private final UrlFileExplorerPage page;

  FileDeleteAction(UrlFileExplorerPage page, String text, char mnemonic,
                   String shortDescription, Icon icon) {
    super(text, mnemonic, shortDescription, icon);
    this.page = page;
  }

  public void actionPerformed(ActionEvent e) {
    page.deleteSelection();
  }

  /**
   * Enabled when the file list has a selection, or in dir mode when a current directory exists.
   * This matches the fallback in deleteSelection, because && binds tighter than ||.
   */
  public void update(Object comp) {
    Url[] selectedUrls = page.getSelectedUrls();
    setEnabled( (selectedUrls != null && selectedUrls.length > 0) ||
               UrlFileExplorerPage.isDirMode(page) && page.getDir() != null);
  }
}
