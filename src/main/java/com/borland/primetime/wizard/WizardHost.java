package com.borland.primetime.wizard;

import com.borland.primetime.ide.Browser;

import java.awt.Dialog;

// The wizard UI is modal.
public interface WizardHost {

  // Sets number of steps, displays "OK" button if 1.
  void setTotalSteps(int steps);

  /**
   * Returns the total last set, which may differ from the wizard's initial count.
   */
  int getTotalSteps();

  void setFinishEnabled(boolean enabled);

  void setNextEnabled(boolean enabled);

  // Get dialog parent of host
  Dialog getDialogParent();

  // Get browser from host, if available.  May be null.
  Browser getBrowser();

}
