package com.borland.jbuilder.runtime;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Refreshes the process interval value label on the page when its slider changes.
 */
class ProcessIntervalSliderListener implements ChangeListener {
  private final RunDebugEnvironmentPropertyPage page;
  
  ProcessIntervalSliderListener(RunDebugEnvironmentPropertyPage page) {
    this.page = page;
  }
  
  /**
   * The page's own slider and label are passed, so the label that is refreshed belongs to the
   * slider that moved.
   */
  public void stateChanged(ChangeEvent ev) {
    RunDebugEnvironmentPropertyPage.updateControls(page,
        RunDebugEnvironmentPropertyPage.getProcessIntervalSlider(page),
        RunDebugEnvironmentPropertyPage.getProcessIntervalLabel(page));
  }
}
