package com.borland.jbuilder.wizard.jsp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Behaves the same as WizardPage1UpdateListener, since both just call update on page 1.
 */
class WizardPage1RefreshListener implements ActionListener {
  private final JspWizardPage1 page;

  /**
   * Constructor
   */
  WizardPage1RefreshListener (JspWizardPage1 page) {
    this.page = page;
  }

  /**
   * Forces an update of the page upon receiving the ActionEvent
   */
  public void actionPerformed(ActionEvent ev) {
    page.update();
  }

}
