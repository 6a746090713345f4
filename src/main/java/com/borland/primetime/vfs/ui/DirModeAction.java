/*
 * Toggle action for a file page's dir mode. Its checked state reads the page's flag, and selecting
 * it switches the page layout through the page's static accessors. The context argument is
 * ignored.
 */
package com.borland.primetime.vfs.ui;

import com.borland.primetime.actions.StateAction;

import javax.swing.Icon;

class DirModeAction extends StateAction {
  private final UrlFileExplorerPage page;

  DirModeAction(UrlFileExplorerPage page, String text, char mnemonic,
                String description, Icon icon) {
    super(text, mnemonic, description, icon);
    this.page = page;
  }

  public void setState(Object context, boolean select) {
    UrlFileExplorerPage.changeDirMode(page, select);
  }

  public boolean getState(Object context) {
    return UrlFileExplorerPage.isDirMode(page);
  }
}
