/*
 * Cycles the browser to its next open node and activates it, reporting any failure in red on the
 * status bar.
 */
package com.borland.primetime.ide;

import java.awt.Color;

import javax.swing.Icon;

class NextOpenNodeAction extends BrowserAction {

  NextOpenNodeAction(String shortText, char mnemonic, String longText, Icon icon) {
    super(shortText,mnemonic,longText,icon);
  }

  public void actionPerformed(Browser browser) {
    try {
      browser.nextOpenNode(true);
    } catch (Exception exc) {
      browser.getStatusView().setText(exc.getMessage(),Color.red);
    }
  }

  public void update(Browser browser) {
    // With fewer than two open nodes there is no other node to move to.
    setEnabled(browser.getOpenNodeCount() > 1);
  }

}
