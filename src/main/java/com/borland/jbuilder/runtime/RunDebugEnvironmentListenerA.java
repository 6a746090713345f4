package com.borland.jbuilder.runtime;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Refreshes the first source/target pair of controls on the page when settings change.
 */
class RunDebugEnvironmentListenerA implements ChangeListener {
  private final RunDebugEnvironmentPropertyPage page;
  
  RunDebugEnvironmentListenerA(RunDebugEnvironmentPropertyPage page) {
    this.page = page;
  }
  
  public void stateChanged(ChangeEvent ev) {
    RunDebugEnvironmentPropertyPage.updateControls(page,
        RunDebugEnvironmentPropertyPage.getFirstSource(page),
        RunDebugEnvironmentPropertyPage.getFirstTarget(page));
  }
}
