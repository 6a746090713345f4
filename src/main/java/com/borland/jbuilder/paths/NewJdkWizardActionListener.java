/*
 * Hands each action event, together with the page given at construction, to the static
 * NewJdkWizardPage.browseButtonPressed.
 */
package com.borland.jbuilder.paths;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NewJdkWizardActionListener implements ActionListener
{
    private final NewJdkWizardPage page;
    
    NewJdkWizardActionListener(final NewJdkWizardPage page) {
        this.page = page;
    }
    
    public void actionPerformed(final ActionEvent actionEvent) {
        NewJdkWizardPage.browseButtonPressed(this.page, actionEvent);
    }
}
