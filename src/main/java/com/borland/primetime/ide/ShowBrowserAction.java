/*
 * Brings the browser window up and names the command after the browser's current title. Its long
 * text is resource string 162 formatted around that title.
 */
package com.borland.primetime.ide;

import com.borland.primetime.util.Strings;

class ShowBrowserAction extends BrowserAction {

  public void actionPerformed(Browser browser) {
    browser.show();
  }

  public void update(Browser browser) {
    setShortText(browser.getTitle());
    setLongText(Strings.format(ResourceStrings.getString(162),browser.getTitle()));
  }

}
