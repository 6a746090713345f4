/*
 * Wizard action that opens IdlGenServerWizard and reports version 2. Once the base update has run,
 * an action still enabled gets enabled and configured set from ApplicationState's check for an
 * installed ORB, so no ORB keeps it off.
 */
package com.borland.jbuilder.wizard.idlappgen;

import com.borland.primetime.wizard.Wizard;
import com.borland.primetime.wizard.WizardAction;

import javax.swing.Icon;

class ServerAction extends WizardAction {

  ServerAction(String actionName, char mnemonic, String caption, Icon glyph, Icon smallGlyph, boolean enabledDefault, String helpTopic) {
    super(actionName, mnemonic, caption, glyph, smallGlyph, enabledDefault, helpTopic);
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
    return new IdlGenServerWizard();
  }

}
