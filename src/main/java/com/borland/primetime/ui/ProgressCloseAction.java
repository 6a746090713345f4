/*
 * Action listener that disposes its progress wizard on every action event, which releases the
 * wizard window's native resources.
 */
package com.borland.primetime.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProgressCloseAction implements ActionListener {
  private final AbstractProgressWizard2 wizard;

  ProgressCloseAction(AbstractProgressWizard2 wizard) {
    this.wizard = wizard;
  }

  public void actionPerformed(ActionEvent evt) {
    wizard.dispose();
  }
}
