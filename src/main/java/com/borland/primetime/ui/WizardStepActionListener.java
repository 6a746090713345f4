/*
 * Ignores the event's contents and, on every action, has the wizard open its help through the
 * static openHelp helper.
 */
package com.borland.primetime.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class WizardStepActionListener implements ActionListener {
  private final AbstractProgressWizard wizard;

  WizardStepActionListener(final AbstractProgressWizard wizard) {
    this.wizard = wizard;
  }

  public void actionPerformed(ActionEvent e) {
    AbstractProgressWizard.openHelp(wizard);
  }
}
