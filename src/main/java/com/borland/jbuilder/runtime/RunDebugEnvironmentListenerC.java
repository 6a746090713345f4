package com.borland.jbuilder.runtime;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Refreshes the second source/target pair of controls on the page when settings change.
 */
class RunDebugEnvironmentListenerC implements ChangeListener {
  private final RunDebugEnvironmentPropertyPage page;
  
  RunDebugEnvironmentListenerC(RunDebugEnvironmentPropertyPage page) {
    this.page = page;
  }
  
  public void stateChanged(ChangeEvent ev) {
    RunDebugEnvironmentPropertyPage.updateControls(page,
        RunDebugEnvironmentPropertyPage.getSecondSource(page),
        RunDebugEnvironmentPropertyPage.getSecondTarget(page));
  }
}
