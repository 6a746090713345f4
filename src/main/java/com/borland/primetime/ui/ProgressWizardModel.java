package com.borland.primetime.ui;

import javax.swing.SwingUtilities;

/**
 * Runs the task of an AbstractProgressWizard2 off the event thread, then has ProgressDoneTask
 * show the result on the event thread.
 */
class ProgressWizardModel implements Runnable {
  private final AbstractProgressWizard2 wizard;

  ProgressWizardModel(AbstractProgressWizard2 wizard) {
    this.wizard = wizard;
  }

  /**
   * Other classes in the package read the wizard through this, since the field is private.
   */
  static AbstractProgressWizard2 getWizard(ProgressWizardModel model) {
    return model.wizard;
  }

  public void run() {
    boolean done = wizard.performTask();
    // performTask runs on this worker thread; the result goes back on the event thread, the only
    // thread that may touch Swing components.
    SwingUtilities.invokeLater(new ProgressDoneTask(this, done));
  }
}
