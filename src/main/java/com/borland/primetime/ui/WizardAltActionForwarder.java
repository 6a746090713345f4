/*
 * Forwards every action event unchanged to the wizard's onContinue handler; the event's source and
 * command are not inspected.
 */
package com.borland.primetime.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class WizardAltActionForwarder implements ActionListener {
  private final AbstractProgressWizard wizard;

  WizardAltActionForwarder(final AbstractProgressWizard wizard) {
    this.wizard = wizard;
  }

  public void actionPerformed(ActionEvent e) {
    wizard.onContinue(e);
  }
}
