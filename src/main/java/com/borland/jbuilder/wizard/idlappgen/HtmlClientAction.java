/*
 * Wizard action that opens IdlGenHtmlClientWizard and reports version 2. Its update keeps the base
 * enablement, and when the base leaves the action enabled, both enabled and configured are set to
 * whether ApplicationState reports an ORB installed.
 */
package com.borland.jbuilder.wizard.idlappgen;

import com.borland.primetime.wizard.Wizard;
import com.borland.primetime.wizard.WizardAction;

import javax.swing.Icon;

class HtmlClientAction extends WizardAction {

  HtmlClientAction(String actionName, char mnemonic, String caption, Icon glyph, Icon smallGlyph, boolean enabledByDefault, String helpTopic) {
    super(actionName, mnemonic, caption, glyph, smallGlyph, enabledByDefault, helpTopic);
  }

  public void update(Object context) {
    super.update(context);
    if (isEnabled()) {
      boolean installed = ApplicationState.isOrbInstalled();
      setEnabled(installed);
      setConfigured(installed);
    }
  }

  public int getVersion() {
    return 2;
  }

  protected Wizard createWizard() {
    return new IdlGenHtmlClientWizard();
  }
}
