/*
 * Asks FileTypePropertyPage to update the remove button of the page given at construction each
 * time a list selection change has finished.
 */
package com.borland.primetime.node.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class FileTypeListSelectionListener implements ListSelectionListener {

    private final FileTypePropertyPage propertyPage;

    FileTypeListSelectionListener(FileTypePropertyPage theFileTypePropertyPage) {
        propertyPage = theFileTypePropertyPage;
    }

    @Override
    public void valueChanged(ListSelectionEvent evt) {
        // Skipping adjusting events means a drag updates the button once, at its end.
        if (!evt.getValueIsAdjusting()) {
            FileTypePropertyPage.updateRemoveButtonOf(propertyPage);
        }
    }
}
