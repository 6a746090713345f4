/*
 * Keeps the backup directory field and browse button in step with the backup check box, enabling
 * both and giving the field the normal text field background only while the box is selected.
 */
package com.borland.jbuilder.wizard.migration;

import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.UIManager;

class BackupToggleListener implements ActionListener {
  private final MigrationWizardPage1 wizardPage;

  BackupToggleListener(MigrationWizardPage1 wizardPage1) {
    wizardPage = wizardPage1;
  }

  /**
   * Enable the backup directory controls only while the backup box is selected.
   */
  public void actionPerformed(ActionEvent e) {
    boolean selected = wizardPage.backupBox.isSelected();
    wizardPage.backupField.setEnabled(selected);
    wizardPage.backupBrowseButton.setEnabled(selected);
    if (selected) {
      wizardPage.backupField.setBackground(UIManager.getColor(
          "TextField.background"));
    }
    else {
      // When unselected, the field takes the system control color.
      wizardPage.backupField.setBackground(SystemColor.control);
    }
  }
}
