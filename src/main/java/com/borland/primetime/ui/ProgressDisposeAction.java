/*
 * Action listener that disposes its progress wizard on every action event. It does the same work
 * as ProgressCloseAction.
 */
package com.borland.primetime.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProgressDisposeAction implements ActionListener {
  private final AbstractProgressWizard2 wizard;

  ProgressDisposeAction(AbstractProgressWizard2 wizard) {
    this.wizard = wizard;
  }

  public void actionPerformed(ActionEvent ae) {
    wizard.dispose();
  }
}
