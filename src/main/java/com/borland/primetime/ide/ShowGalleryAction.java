/*
 * Opens the gallery dialog centred on screen, unless the gallery action group is empty, and
 * repaints the browser once show returns.
 */
package com.borland.primetime.ide;

import com.borland.primetime.wizard.WizardManager;

import javax.swing.Icon;

class ShowGalleryAction extends BrowserAction {

  ShowGalleryAction(String actionId, char mnemonic, String shortText, Icon smallIcon) {
    super(actionId, mnemonic, shortText, smallIcon);
  }

  public void actionPerformed(Browser browser) {
    if (WizardManager.GROUP_Gallery.getActionCount() <= 0)
      return;

    GalleryDialog dialog = new GalleryDialog(browser);
    dialog.pack();
    dialog.centerOnScreen();
    dialog.show();

    browser.repaint();
  }
}
