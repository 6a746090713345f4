package com.borland.jbuilder.wizard.sampleidl;

import com.borland.jbuilder.wizard.idlappgen.ApplicationState;
import com.borland.primetime.wizard.Wizard;
import com.borland.primetime.wizard.WizardAction;

import javax.swing.Icon;

/**
 * Action for the sample IDL wizard; it stays usable only while an ORB is installed.
 */
class SampleIDLWizardAction extends WizardAction {
  SampleIDLWizardAction(String name, char mnemonic, String description, Icon icon, Icon disabledIcon, boolean supportsRecording, String category) {
    super(name, mnemonic, description, icon, disabledIcon, supportsRecording, category);
  }

  public void update(Object source) {
    super.update(source);

    //if the superclass has already disabled the action,
    //leave it disabled
    if (!isEnabled()) {
      return;
    }

    //the action is only usable when an ORB is installed
    boolean enable = ApplicationState.isOrbInstalled();
    setEnabled(enable);
    // Configured follows enabled, so without an ORB the action is both greyed out and
    // unconfigured.
    setConfigured(enable);
  }

  /**
   * Returns the version of this action.
   * @return an int
   */
  public int getVersion() {
    // Version 2 of this action.
    return 2;
  }

  /**
   * Creates the wizard to be used in this action.
   */
  protected Wizard createWizard() {
    return new SampleIDLWizard();
  }
}
