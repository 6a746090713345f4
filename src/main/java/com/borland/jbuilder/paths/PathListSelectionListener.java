/*
 * Calls NewLibraryWizardPage.runUpdateButtons for the page given at construction on every
 * selection event, including ones still adjusting.
 */
package com.borland.jbuilder.paths;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class PathListSelectionListener implements ListSelectionListener
{
    private final NewLibraryWizardPage page;
    
    PathListSelectionListener(final NewLibraryWizardPage page) {
        this.page = page;
    }
    
    public void valueChanged(final ListSelectionEvent listSelectionEvent) {
        NewLibraryWizardPage.runUpdateButtons(this.page);
    }
}
