/*
 * Lets the user pick libraries in a library chooser dialog and appends each chosen library to the
 * page's list. The name model and the path model are kept in step, so a library's name and its
 * PathSet sit at the same index in both.
 */
package com.borland.jbuilder.wizard.project;

import com.borland.jbuilder.paths.LibChooserDialog;
import com.borland.jbuilder.paths.PathSet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

class AddLibraryListener implements ActionListener {
  private final JBProjectWizardPage1 wizardPage;

  AddLibraryListener(final JBProjectWizardPage1 wizardPage) {
    this.wizardPage = wizardPage;
  }

  public void actionPerformed(ActionEvent e) {
    LibChooserDialog lcd = new LibChooserDialog(JBProjectWizardPage1.accessWizardHost(wizardPage).getDialogParent(), WizardStrings.getString(69), true, null, 2, null, true);
    lcd.show();
    ArrayList list = lcd.getSelectList();
    if (list.size() > 0) {
      Object[] items = list.toArray();
      for (int i = 0; i < items.length; i++) {
        String shortName = ((PathSet)items[i]).getName();
        // A library whose name is already listed is skipped, so choosing the same library twice
        // adds it once.
        if (!JBProjectWizardPage1.accessNameModel(wizardPage).contains(shortName)) {
          JBProjectWizardPage1.accessNameModel(wizardPage).addElement(shortName);
          JBProjectWizardPage1.accessPathModel(wizardPage).addElement(items[i]);
          // Each added library becomes the selected row, so after the loop the last one added is
          // selected.
          JBProjectWizardPage1.accessPathList(wizardPage).setSelectedIndex(JBProjectWizardPage1.accessNameModel(wizardPage).getSize() - 1);
        }
      }
    }
    // This runs even when nothing was chosen, so the remove button is enabled exactly when the
    // list has entries.
    JBProjectWizardPage1.accessRemoveButton(wizardPage).setEnabled(!JBProjectWizardPage1.accessNameModel(wizardPage).isEmpty());
  }
}
