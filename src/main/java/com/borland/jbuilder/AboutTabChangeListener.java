/*
 * Calls JBuilderAboutDialog.refreshTabs on the dialog it was given, once for each change event it
 * receives.
 */
package com.borland.jbuilder;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class AboutTabChangeListener implements ChangeListener {
  private final JBuilderAboutDialog dialog;

  AboutTabChangeListener(JBuilderAboutDialog dialog) {
    this.dialog = dialog;
  }

  public void stateChanged(ChangeEvent e) {
    JBuilderAboutDialog.refreshTabs(dialog);
  }
}
