/*
 * Grouped menu entry for one browser window. It shows as checked while that window is the active
 * browser, and choosing it calls show() on the window.
 */
package com.borland.primetime.ide;

import com.borland.primetime.actions.StateAction;
import com.borland.primetime.util.Strings;

class BrowserWindowAction extends StateAction {

  public void setState(Object source, boolean state) {
    if (state)
      browser.show();
  }

  public boolean getState(Object source) {
    return (browser== Browser.getActiveBrowser());
  }

  // ************************************************************************

  Browser browser;

  public BrowserWindowAction(BrowserWindowListGroup bwlg, Browser browser, int idx) {
    this.browser = browser;

    // The label is the number, a space, and the title from buildTitle(300). The mnemonic is the
    // number's first digit, so entry 12 gets mnemonic 1.
    setShortText(String.valueOf(new StringBuffer("").append(idx).append(" ").
                                append(this.browser.buildTitle(300))));

    setLongText(Strings.format(ResourceStrings.getString(160),
                               this.browser.getTitle()));
    setGrouped(true);
    setMnemonic(String.valueOf(idx).charAt(0));
  }
}
