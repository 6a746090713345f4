/*
 * Action listener that passes each action event, unchanged, to the wizard's runTask2.
 */
package com.borland.primetime.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProgressWizardEventAction implements ActionListener {
  private final AbstractProgressWizard2 wizard;

  ProgressWizardEventAction(AbstractProgressWizard2 wizard) {
    this.wizard = wizard;
  }

  public void actionPerformed(ActionEvent evt) {
    wizard.runTask2(evt);
  }
}
