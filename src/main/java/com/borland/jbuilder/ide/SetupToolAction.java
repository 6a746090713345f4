/*
 * Menu action that opens the setup dialog, titled with the TOPIC_SetupTool string ("Enterprise
 * Setup").
 */
package com.borland.jbuilder.ide;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;

class SetupToolAction extends BrowserAction {
  SetupToolAction(String text, char mnemonic, String toolTipText) {
    super(text, mnemonic, toolTipText);
  }

  /**
   * The base update runs first. This method can only turn an enabled action off, when no setups
   * are registered, and in that case it records the no-setups message as the disabled reason.
   */
  public void update(Browser browser) {
    super.update(browser);
    if (this.isEnabled()) {
      this.setEnabled(SetupManager.getSetups().length > 0);
      if (!this.isEnabled()) {
        setDisabledReason(ResourceStrings.getString(ResourceStrings.HELPMSG_NoCommandDispatchers2));
      }
    }
  }

  public int getVersion() {
    return 1;
  }

  public void actionPerformed(Browser browser) {
    SetupTool.runSetupTool(browser, ResourceStrings.getString(ResourceStrings.TOPIC_SetupTool));
  }
}
