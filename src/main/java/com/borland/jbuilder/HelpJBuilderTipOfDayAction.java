package com.borland.jbuilder;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;

import javax.swing.Icon;

/**
 * Shows the tip of the day dialog over the browser.
 */
class HelpJBuilderTipOfDayAction extends BrowserAction {
  HelpJBuilderTipOfDayAction(String name, char mnemonic, String description, Icon icon) {
    super(name, mnemonic, description, icon);
  }

  public void actionPerformed(Browser browser) {
    // The browser is passed so the tip dialog shows over the window that asked.
    TipDialog.showTip(browser);
  }
}
