/*
 * Runnable queued by page 1 that sets the jar name to the trimmed group name plus ".jar", e.g. "
 * Orders " becomes "Orders.jar".
 */
package com.borland.jbuilder.wizard.ejbgroup;

import javax.swing.event.DocumentListener;

class JarNameUpdater
        implements Runnable {
  
  private final EjbGroupWizardPage1 page;
  
  private final DocumentListener listener;
  
  JarNameUpdater(final EjbGroupWizardPage1 page,
                 final DocumentListener listener) {
    this.page = page;
    this.listener = listener;
  }
  
  public void run() {
    try {
      // detach the listener so that setting the jar name does not trigger another update
      EjbGroupWizardPage1.getJarNameField(page).getDocument().removeDocumentListener(listener);
      String proposedName = EjbGroupWizardPage1.getGroupNameField(page).getText().trim();
      EjbGroupWizardPage1.getJarNameField(page).setText(proposedName + ".jar");
      // Reattached so later edits of the jar name re-check the buttons again.
      EjbGroupWizardPage1.getJarNameField(page).getDocument().addDocumentListener(listener);
    } catch (Exception e) {
    }
  }
}
