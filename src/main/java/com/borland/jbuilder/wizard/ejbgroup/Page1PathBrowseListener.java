/*
 * Handles the jar output directory "..." button: opens state.chooseDirectory seeded with the
 * trimmed field text and writes the chosen Url's file path back; a null result leaves the field
 * unchanged.
 */
package com.borland.jbuilder.wizard.ejbgroup;

import com.borland.primetime.vfs.Url;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Page1PathBrowseListener
        implements ActionListener {
  
  private final EjbGroupWizardPage1 page;
  
  Page1PathBrowseListener(final EjbGroupWizardPage1 page) {
    this.page = page;
  }
  
  public void actionPerformed(final ActionEvent event) {
    String dirName = EjbGroupWizardPage1.getJarPathField(page).getText().trim();
    Url jarPath = EjbGroupWizardPage1.getState(page).chooseDirectory(dirName);
    if (jarPath != null) EjbGroupWizardPage1.getJarPathField(page).setText(jarPath.getFile());
  }
}
