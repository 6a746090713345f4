/*
 * Handles the group directory "..." button: opens state.chooseDirectory seeded with the trimmed
 * field text and writes the chosen Url's file path back; a null result leaves the field unchanged.
 */
package com.borland.jbuilder.wizard.ejbgroup;

import com.borland.primetime.vfs.Url;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Page1DirBrowseListener
        implements ActionListener {
  
  private final EjbGroupWizardPage1 page;
  
  Page1DirBrowseListener(final EjbGroupWizardPage1 page) {
    this.page = page;
  }
  
  public void actionPerformed(final ActionEvent event) {
    String dirName = EjbGroupWizardPage1.getGroupPathField(page).getText().trim();
    Url dir = EjbGroupWizardPage1.getState(page).chooseDirectory(dirName);
    if (dir != null) EjbGroupWizardPage1.getGroupPathField(page).setText(dir.getFile());
  }
}
