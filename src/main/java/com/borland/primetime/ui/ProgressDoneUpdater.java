/*
 * Posted to the event thread by ProgressWizardTaskThread once the wizard's task returns, and moves
 * the wizard to its done card. The success flag picks the done text and the success or failure
 * icon. On failure the wizard is also repacked and, if auto-centering is on, recentered. The wait
 * indicator is then cleared and the card layout switched to donePanel.
 */
package com.borland.primetime.ui;

import javax.swing.JLabel;

/**
 * The progress done updater shows the result of the worker thread's task.
 * It updates the done panel of the wizard and switches to it.
 */
class ProgressDoneUpdater implements Runnable {
  private final boolean success;
  private final ProgressWizardTaskThread worker;

  ProgressDoneUpdater(final ProgressWizardTaskThread worker, final boolean success) {
    this.worker = worker;
    this.success = success;
  }

  public void run() {
    if (success) {
      AbstractProgressWizard.getDoneLabel(ProgressWizardTaskThread.getWizard(worker)).setText(
        ProgressWizardTaskThread.getWizard(worker).getDoneSuccessText());
      AbstractProgressWizard.getSuccessLabel(ProgressWizardTaskThread.getWizard(worker)).setIcon(
        AbstractProgressWizard.getSuccessIcon(ProgressWizardTaskThread.getWizard(worker)));
    } else {
      AbstractProgressWizard.getSuccessLabel(ProgressWizardTaskThread.getWizard(worker)).setIcon(
        AbstractProgressWizard.getFailureIcon(ProgressWizardTaskThread.getWizard(worker)));
      AbstractProgressWizard.getDoneLabel(ProgressWizardTaskThread.getWizard(worker)).setText(
        ProgressWizardTaskThread.getWizard(worker).getDoneErrorText());
    }
    // Repacking happens only on failure and before the card switch; centering follows only when
    // isAutoCenter returns true.
    if (!success) {
      ProgressWizardTaskThread.getWizard(worker).pack();
      if (ProgressWizardTaskThread.getWizard(worker).isAutoCenter()) {
        ProgressWizardTaskThread.getWizard(worker).centerOnScreen();
      }
    }
    // A fresh empty icon label and a null wait icon are set on both outcomes, so the wait
    // indicator is dropped before the done card appears.
    AbstractProgressWizard.assignIconLabel(ProgressWizardTaskThread.getWizard(worker), new JLabel());
    AbstractProgressWizard.assignWaitIcon(ProgressWizardTaskThread.getWizard(worker), null);
    AbstractProgressWizard.getCardLayout(ProgressWizardTaskThread.getWizard(worker)).show(
      AbstractProgressWizard.getCardPanel(ProgressWizardTaskThread.getWizard(worker)),
      "donePanel");
  }

}
