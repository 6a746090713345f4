/*
 * Wizard action that opens IdlGenJavaServerObjectWizard and reports version 2. When the base
 * update leaves it enabled, update ties enabled and configured to whether ApplicationState reports
 * an ORB installed; a base-disabled action is not re-enabled.
 */
package com.borland.jbuilder.wizard.idlappgen;

import com.borland.primetime.wizard.Wizard;
import com.borland.primetime.wizard.WizardAction;

import javax.swing.Icon;

class JavaServerObjectAction extends WizardAction {

  JavaServerObjectAction(String actionName, char mnemonic, String caption, Icon glyph, Icon smallGlyph, boolean enabledByDefault, String helpTopic) {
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
    return new IdlGenJavaServerObjectWizard();
  }
}
