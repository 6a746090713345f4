/*
 * When performed, shows the help topic JBuilderHelp.TOPIC_SwingReference; the name, mnemonic and
 * accelerator go straight to BrowserAction.
 */
package com.borland.jbuilder;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;

class HelpSwingReferenceAction extends BrowserAction {
  HelpSwingReferenceAction(String actionName, char mnemonic, String accelerator) {
	super(actionName,mnemonic,accelerator);
  }

  public void actionPerformed(Browser browser) {
    JBuilderHelp.TOPIC_SwingReference.show();
  }
}
