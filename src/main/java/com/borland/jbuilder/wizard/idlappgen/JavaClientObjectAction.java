/*
 * Wizard action that opens IdlGenJavaClientObjectWizard and reports version 2. After the base
 * update, an action left enabled has its enabled and configured states set to the ApplicationState
 * check for an installed ORB, so it stays off without one.
 */
package com.borland.jbuilder.wizard.idlappgen;

import com.borland.primetime.wizard.Wizard;
import com.borland.primetime.wizard.WizardAction;

import javax.swing.Icon;

class JavaClientObjectAction extends WizardAction {

  JavaClientObjectAction(String actionName, char mnemonic, String caption, Icon glyph, Icon smallGlyph, boolean enabledByDefault, String helpTopic) {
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
    return new IdlGenJavaClientObjectWizard();
  }
}
