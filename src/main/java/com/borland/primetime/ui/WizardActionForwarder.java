/*
 * Forwards every action event to the wizard's onDismiss handler, without checking its source or
 * command.
 */
package com.borland.primetime.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class WizardActionForwarder implements ActionListener {
  private final AbstractProgressWizard wizard;

  WizardActionForwarder(final AbstractProgressWizard wizard) {
    this.wizard = wizard;
  }

  public void actionPerformed(ActionEvent e) {
    wizard.onDismiss(e);
  }
}
