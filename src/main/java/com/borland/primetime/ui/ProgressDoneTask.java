/*
 * Runnable that shows the last page of a progress wizard. It reaches the wizard through the
 * model's getWizard accessor, and the done flag chooses between the success card and the error
 * card, each with its own text and icon.
 */
package com.borland.primetime.ui;

class ProgressDoneTask implements Runnable {
  private final ProgressWizardModel wizard;
  private final boolean done;

  ProgressDoneTask(ProgressWizardModel wizard, boolean done) {
    this.wizard = wizard;
    this.done = done;
  }

  public void run() {
    if (done) {

      // The task completed successfully, so show the success panel.
      AbstractProgressWizard2.getDoneMessage(ProgressWizardModel.getWizard(wizard)).setText(ProgressWizardModel.getWizard(wizard).getDoneSuccessText());
      AbstractProgressWizard2.getDoneIconLabel(ProgressWizardModel.getWizard(wizard)).setIcon(AbstractProgressWizard2.getSuccessIcon(ProgressWizardModel.getWizard(wizard)));
      // The name passed to show must match the name the panel was added under in the card panel,
      // because CardLayout does nothing for an unknown name.
      AbstractProgressWizard2.getCardLayout(ProgressWizardModel.getWizard(wizard)).show(AbstractProgressWizard2.getCardPanel(ProgressWizardModel.getWizard(wizard)), "donePanel");
    } else {

      // The task did not complete successfully, so show the error panel.
      AbstractProgressWizard2.getDone2Message(ProgressWizardModel.getWizard(wizard)).setText(ProgressWizardModel.getWizard(wizard).getDoneErrorText());
      // The failure branch writes to the second message label and the second icon label, not to
      // the ones the success branch uses.
      AbstractProgressWizard2.getDoneIconLabel2(ProgressWizardModel.getWizard(wizard)).setIcon(AbstractProgressWizard2.getFailureIcon(ProgressWizardModel.getWizard(wizard)));
      AbstractProgressWizard2.getCardLayout(ProgressWizardModel.getWizard(wizard)).show(AbstractProgressWizard2.getCardPanel(ProgressWizardModel.getWizard(wizard)), "donePanel2");
    }
  }
}
