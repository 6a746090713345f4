package com.borland.jbuilder.wizard.ejbgroup;

import com.borland.primetime.wizard.Wizard;
import com.borland.primetime.wizard.WizardAction;

import javax.swing.Icon;

/**
 * Action for the EJB Group wizard,
 * with descriptor support, i.e. with additional pages to
 * deal with existing descriptors.
 */

class DescriptorEjbGroupAction
        extends WizardAction {
  
  /**creates a new DescriptorEjbGroupAction*/
  DescriptorEjbGroupAction(final String shortText, final char mnemonic, final String longText,
                           final Icon smallIcon, final Icon largeIcon, final boolean enabled,
                           final String category) {
    super(shortText, mnemonic, longText, smallIcon, largeIcon, enabled, category);
  }
  
  protected Wizard createWizard() {
    // true adds the descriptor pages, so page 1 offers Next rather than Finish.
    return new EjbGroupWizard(true);
  }
  
  public void update(final Object ancestor) {
    super.update(ancestor);
    // Same availability check as the empty-group action: without the descriptor class on the class
    // path the action is disabled and marked unconfigured.
    if (isEnabled()) try {
      Class.forName("com.inprise.ejb.util.EjbJarDescriptor");
    } catch (ClassNotFoundException e) {
      setEnabled(false);
      setConfigured(false);
    }
  }
  
  public int getVersion() {
    return 2;
  }
}
