/*
 * Menu action that opens EjbGroupWizard with false, the variant without descriptor pages. update()
 * keeps the action enabled only if com.inprise.ejb.util.EjbJarDescriptor can be loaded; otherwise
 * it is disabled and marked unconfigured.
 */
package com.borland.jbuilder.wizard.ejbgroup;

import com.borland.primetime.wizard.Wizard;
import com.borland.primetime.wizard.WizardAction;

import javax.swing.Icon;

/**
 * Action for the EJB Group wizard without the pages
 * that deal with existing descriptors.
 */

class EmptyEjbGroupAction
        extends WizardAction {
  
  /**creates a new EmptyEjbGroupAction*/
  EmptyEjbGroupAction(final String shortText, final char mnemonic, final String longText,
                      final Icon smallIcon, final Icon largeIcon, final boolean enabled,
                      final String category) {
    super(shortText, mnemonic, longText, smallIcon, largeIcon, enabled, category);
  }
  
  protected Wizard createWizard() {
    return new EjbGroupWizard(false);
  }
  
  public void update(final Object ancestor) {
    super.update(ancestor);
    // The class check runs only when the superclass left the action enabled.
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
