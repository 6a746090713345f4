/*
 * Forwards each action event to the static NewLibraryWizardPage.runRemoveSelected for the page
 * given at construction, ignoring the event itself.
 */
package com.borland.jbuilder.paths;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RemoveButtonListener implements ActionListener
{
    private final NewLibraryWizardPage page;
    
    RemoveButtonListener(final NewLibraryWizardPage page) {
        this.page = page;
    }
    
    public void actionPerformed(final ActionEvent actionEvent) {
        NewLibraryWizardPage.runRemoveSelected(this.page);
    }
}
