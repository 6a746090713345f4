/*
 * Wizard action that opens IdlGen2TierDataModuleWizard and reports version 1. It is not gated on
 * an ORB: when the base update leaves it enabled, update enables it only if the active user
 * project in the context's browser is a JBProject.
 */
package com.borland.jbuilder.wizard.idlappgen;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Project;
import com.borland.primetime.wizard.Wizard;
import com.borland.primetime.wizard.WizardAction;

import javax.swing.Icon;

class TwoTierDataModuleAction extends WizardAction {
  TwoTierDataModuleAction(String actionName, char mnemonic, String caption, Icon glyph, Icon smallGlyph, boolean enabledByDefault) {
    super(actionName, mnemonic, caption, glyph, smallGlyph, enabledByDefault);
  }

  public void update(Object context) {
    super.update(context);
    if (isEnabled()) {
      Browser browser = Browser.findBrowser(context);
      Project project = browser.getProjectView().getActiveUserProject();

      boolean enable = false;
      // A null project fails the instanceof check as well, so both a missing project and a project
      // of another type disable the action.
      if (project != null) {
        if (project instanceof JBProject) {
          enable = true;
        }
      }
      setEnabled(enable);
    }
  }

  public int getVersion() {
    return 1;
  }

  protected Wizard createWizard() {
    return new IdlGen2TierDataModuleWizard();
  }

}
