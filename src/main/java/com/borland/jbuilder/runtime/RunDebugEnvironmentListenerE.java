package com.borland.jbuilder.runtime;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Refreshes the third source/target pair of controls on the page when settings change.
 */
class RunDebugEnvironmentListenerE implements ChangeListener {
  private final RunDebugEnvironmentPropertyPage page;
  
  RunDebugEnvironmentListenerE(RunDebugEnvironmentPropertyPage page) {
    this.page = page;
  }
  
  public void stateChanged(ChangeEvent ev) {
    RunDebugEnvironmentPropertyPage.updateControls(page,
        RunDebugEnvironmentPropertyPage.getThirdSource(page),
        RunDebugEnvironmentPropertyPage.getThirdTarget(page));
  }
}
