package com.borland.primetime.wizard;

import com.borland.primetime.util.VetoException;

/**
 * A wizard: a series of pages shown by a WizardHost (the WizardDialog), which calls the wizard as
 * the user steps through them.  Back is handled by the host alone.
 */
public interface Wizard {

  /**
   * Starts the wizard; returns its first page, or null to not open it at all.
   */
  WizardPage invokeWizard(WizardHost host);

  /**
   * The number of steps the host shows at first (a page may change it through the host).
   */
  int initTotalSteps();

  /**
   * The page after the current one; a VetoException keeps the host on the current page.
   */
  WizardPage next(WizardPage currentPage, WizardHost host) throws VetoException;

  /**
   * Does the wizard's work.  Returns null when it is done (the host closes), or a page to show
   * instead; a VetoException keeps the host on the current page.
   */
  WizardPage finish(WizardPage currentPage, WizardHost host) throws VetoException;

  /**
   * Shows help for the current page.
   */
  void help(WizardPage currentPage, WizardHost host);

  /**
   * Called once when the host closes, whether by Finish or by Cancel.
   */
  void wizardCompleted();

  String getWizardTitle();
}
