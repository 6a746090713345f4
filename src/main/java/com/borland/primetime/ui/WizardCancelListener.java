/*
 * Passes every action event straight to the wizard's onClose handler, without checking its source
 * or command.
 */
package com.borland.primetime.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class WizardCancelListener implements ActionListener {
  private final AbstractProgressWizard wizard;

  WizardCancelListener(final AbstractProgressWizard wizard) {
    this.wizard = wizard;
  }

  public void actionPerformed(ActionEvent e) {
    wizard.onClose(e);
  }
}
