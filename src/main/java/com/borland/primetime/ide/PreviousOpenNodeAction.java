/*
 * Moves the browser to the previous open node and shows any failure message in red on the status
 * bar; it is enabled only while more than one node is open.
 */
package com.borland.primetime.ide;

import java.awt.Color;

import javax.swing.Icon;

class PreviousOpenNodeAction extends BrowserAction {
  PreviousOpenNodeAction(String text, char mnemonic, String shortText, Icon icon) {
    super(text, mnemonic, shortText, icon);
  }

  public void actionPerformed(Browser browser) {
    try {
      browser.previousOpenNode(true);
    }
    catch (Exception ex) {
      browser.getStatusView().setText(ex.getMessage(), Color.red);
    }
  }

  public void update(Browser browser) {
    setEnabled(browser.getOpenNodeCount() > 1);
  }
}
