package com.borland.primetime.ide;

import com.borland.primetime.util.VetoException;

class CloseBrowserAction extends BrowserAction {

  CloseBrowserAction(String shortText, char mnemonic, String longText) {
    super(shortText,mnemonic,longText);
  }

  /**
   * This action never throws. A vetoed close or a failed close leaves the browser as it is.
   */
  public void actionPerformed(Browser browser) {
    try {
      browser.close();
    }
    catch (VetoException e) {
      // a vetoed close leaves the browser open
    }
    catch (Exception e) {
      // other failures while closing are ignored
    }
  }
}
