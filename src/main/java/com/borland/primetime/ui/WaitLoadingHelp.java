/*
 * Shows a wait message in the active Browser while help loads and clears it afterwards. The title
 * is static, so setTitle changes it for every instance.
 */
package com.borland.primetime.ui;

import com.borland.primetime.help.viewer.LoadingHelp;
import com.borland.primetime.ide.Browser;

import java.awt.Frame;

public class WaitLoadingHelp implements LoadingHelp {
  private Browser browser = null;
  private static String title = UiStrings.getString(8);

  public WaitLoadingHelp() {
  }

  /**
   * Returns the browser found by the last displayLoadingHelp call, or null after clearLoadingHelp.
   */
  public Frame getFrame() {
    return browser;
  }

  public void clearLoadingHelp() {
    if (browser != null) {
      browser.clearWaitMessages();
    }
    browser = null;
  }

  public void displayLoadingHelp() {
    // If there is no active browser, no message is shown and getFrame returns null.
    browser = Browser.getActiveBrowser();
    if (browser != null) {
      browser.waitMessage(title, UiStrings.getString(27));
    }
  }

  public static void setTitle(String title) {
    WaitLoadingHelp.title = title;
  }
}
