/*
 * Keeps the log file field and its browse button enabled only while the log file checkbox is
 * selected.
 */
package com.borland.jbuilder.wizard.migration;

import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.UIManager;

class Page1EnableToggleListener implements ActionListener {
  private final MigrationWizardPage1 page;

  Page1EnableToggleListener(MigrationWizardPage1 page) {
    this.page = page;
  }

  public void actionPerformed(ActionEvent event) {
    boolean enable = page.logFileBox.isSelected();
    page.logFileField.setEnabled(enable);
    page.logBrowseButton.setEnabled(enable);

    // A disabled field gets the system control color so it looks inactive, and re-enabling it
    // restores the look and feel's text field background.
    if (enable)
      page.logFileField.setBackground(UIManager.getColor("TextField.background"));
    else
      page.logFileField.setBackground(SystemColor.control);
  }
}
