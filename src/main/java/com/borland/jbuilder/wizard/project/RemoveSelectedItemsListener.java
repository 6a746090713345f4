/*
 * Removes every selected entry from the page's list, then restores a selection near the old
 * position and updates the remove button.
 */
package com.borland.jbuilder.wizard.project;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RemoveSelectedItemsListener implements ActionListener {
  private final JBProjectWizardPage1 wizardPage;

  RemoveSelectedItemsListener(final JBProjectWizardPage1 wizardPage) {
    this.wizardPage = wizardPage;
  }

  public void actionPerformed(ActionEvent e) {
    int selIndex = JBProjectWizardPage1.accessPathList(wizardPage).getSelectedIndex();
    Object[] deletedItems = JBProjectWizardPage1.accessPathList(wizardPage).getSelectedValues();
    int delIndex;
    for (int i = 0; i < deletedItems.length; i++) {
      // The index is looked up in the name model and used on both models, which keeps the names
      // and paths at matching indices. Values that are not found are skipped.
      delIndex = JBProjectWizardPage1.accessNameModel(wizardPage).indexOf(deletedItems[i]);
      if (delIndex > -1) {
        JBProjectWizardPage1.accessNameModel(wizardPage).remove(delIndex);
        JBProjectWizardPage1.accessPathModel(wizardPage).remove(delIndex);
      }
    }
    if (!JBProjectWizardPage1.accessNameModel(wizardPage).isEmpty())
      JBProjectWizardPage1.accessPathList(wizardPage).setSelectedIndex(java.lang.Math.min(java.lang.Math.max(0, selIndex), JBProjectWizardPage1.accessNameModel(wizardPage).getSize() - 1));
    JBProjectWizardPage1.accessRemoveButton(wizardPage).setEnabled(!JBProjectWizardPage1.accessNameModel(wizardPage).isEmpty());
  }
}
