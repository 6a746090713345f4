/*
 * Forwards each action event to the static NewLibraryWizardPage.runAddDirectories for the page
 * given at construction, ignoring the event itself.
 */
package com.borland.jbuilder.paths;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddButtonListener implements ActionListener
{
    private final NewLibraryWizardPage page;
    
    AddButtonListener(final NewLibraryWizardPage page) {
        this.page = page;
    }
    
    public void actionPerformed(final ActionEvent actionEvent) {
        NewLibraryWizardPage.runAddDirectories(this.page);
    }
}
