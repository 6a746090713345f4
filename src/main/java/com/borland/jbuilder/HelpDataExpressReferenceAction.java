/*
 * When performed, shows the help topic JBuilderHelp.TOPIC_DataExpressReference; getVersion is
 * overridden to return 1.
 */
package com.borland.jbuilder;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;

class HelpDataExpressReferenceAction extends BrowserAction {
  HelpDataExpressReferenceAction(String actionName, char mnemonic, String accelerator) {
	super(actionName,mnemonic,accelerator);
  }

  public int getVersion() {
    return(1);
  }

  public void actionPerformed(Browser browser) {
    JBuilderHelp.TOPIC_DataExpressReference.show();
  }
}
