/*
 * When performed, shows the help topic JBuilderHelp.TOPIC_JBuilderQuickTips; the name, mnemonic
 * and accelerator go straight to BrowserAction.
 */
package com.borland.jbuilder;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;

class HelpJBuilderQuickTipsAction extends BrowserAction {
  HelpJBuilderQuickTipsAction(String actionName, char mnemonic, String accelerator) {
	super(actionName,mnemonic,accelerator);
  }

  public void actionPerformed(Browser browser) {
    JBuilderHelp.TOPIC_JBuilderQuickTips.show();
  }
}
