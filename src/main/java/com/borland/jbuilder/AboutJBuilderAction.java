/*
 * Shows a JBuilderAboutDialog for the browser that ran the action, then disposes that dialog as
 * soon as its setVisible(true) call returns.
 */
package com.borland.jbuilder;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;

class AboutJBuilderAction extends BrowserAction {
  AboutJBuilderAction(String actionName, char mnemonic, String accelerator) {
    super(actionName,mnemonic,accelerator);
  }

  public void actionPerformed(Browser browser) {
    JBuilderAboutDialog aboutDialog = new JBuilderAboutDialog(browser);

    aboutDialog.setVisible(true);
    aboutDialog.dispose();
  }
}
