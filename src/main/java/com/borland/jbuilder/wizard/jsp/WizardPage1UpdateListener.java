package com.borland.jbuilder.wizard.jsp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//this class is for updating wizard 1 fields when an action event arrives
class WizardPage1UpdateListener implements ActionListener {
  private final JspWizardPage1 page;

  /**
   * Constructor
   */
  WizardPage1UpdateListener (JspWizardPage1 page) {
    this.page = page;
  }

  /**
   * Recomputes page 1 state on any action event from the source it is attached to.
   */
  public void actionPerformed(ActionEvent ev) {
    page.update();
  }

}
