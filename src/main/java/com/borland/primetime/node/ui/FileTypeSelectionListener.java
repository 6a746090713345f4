/*
 * Has FileTypePropertyPage refresh the file type list of the page given at construction after each
 * finished selection change; intermediate adjusting events are ignored.
 */
package com.borland.primetime.node.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class FileTypeSelectionListener implements ListSelectionListener {

    private final FileTypePropertyPage propertyPage;

    FileTypeSelectionListener(FileTypePropertyPage theFileTypePropertyPage) {
        this.propertyPage = theFileTypePropertyPage;
    }

    @Override
    public void valueChanged(ListSelectionEvent evt) {
        if (!evt.getValueIsAdjusting()) {
            FileTypePropertyPage.refreshFileTypeListOf(propertyPage);
        }
    }
}
