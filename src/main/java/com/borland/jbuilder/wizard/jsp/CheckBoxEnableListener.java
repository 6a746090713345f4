package com.borland.jbuilder.wizard.jsp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Keeps the prefix field in step with the tag library check box.
 */
class CheckBoxEnableListener implements ActionListener {
  private final JspWizardPage1 page;

  /**
   * Constructor
   */
  CheckBoxEnableListener (JspWizardPage1 page) {
    this.page = page;
  }

  /**
   * Enables the prefix field only while the tag library
   * check box is selected.
   */
  public void actionPerformed(ActionEvent ev) {
    // A prefix is only accepted while the tag library is being declared.
    JspWizardPage1.getWebxPrefixField(page).setEnabled(JspWizardPage1.getWebxCheckBox(page).isSelected());
  }

}
