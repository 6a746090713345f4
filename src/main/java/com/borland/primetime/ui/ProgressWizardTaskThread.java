package com.borland.primetime.ui;

import javax.swing.SwingUtilities;

/**
 * The thread on which the actual work of a progress wizard is preformed
 */
class ProgressWizardTaskThread extends Thread {
  private final AbstractProgressWizard wizard;

  static AbstractProgressWizard getWizard(final ProgressWizardTaskThread worker) {
    return worker.wizard;
  }

  public void run() {
    // Runs on this thread, not on the event dispatch thread.
    final boolean success = wizard.performTask();
    // The UI update is handed back to the event dispatch thread.
    SwingUtilities.invokeLater(new ProgressDoneUpdater(this, success));
  }

  ProgressWizardTaskThread(final AbstractProgressWizard wizard) {
    this.wizard = wizard;
  }

}
