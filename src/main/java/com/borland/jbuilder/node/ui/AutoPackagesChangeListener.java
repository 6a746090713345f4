/*
 * Forwards every change event from the automatic-packages check box to its property page, so that
 * the maximum-levels field's enabled state follows the box.
 */
package com.borland.jbuilder.node.ui;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class AutoPackagesChangeListener implements ChangeListener {

  AutoPackagesChangeListener(GeneralProjectPropertyPage page) {
    this.page = page;
  }

  public void stateChanged(ChangeEvent e) {
    GeneralProjectPropertyPage.onAutoPackagesChanged(this.page);
  }

  private final GeneralProjectPropertyPage page;
}
