/*
 * Action listener that passes each action event, unchanged, to the wizard's showIntro2.
 */
package com.borland.primetime.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProgressWizardSubmitAction implements ActionListener {
  private final AbstractProgressWizard2 wizard;

  ProgressWizardSubmitAction(AbstractProgressWizard2 wizard) {
    this.wizard = wizard;
  }

  public void actionPerformed(ActionEvent evt) {
    wizard.showIntro2(evt);
  }
}
