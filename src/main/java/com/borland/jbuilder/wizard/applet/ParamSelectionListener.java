/*
 * On every selection change in the parameter table, refreshes the remove-button and table
 * enablement, so removal is enabled only while a row is selected.
 */
package com.borland.jbuilder.wizard.applet;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class ParamSelectionListener implements ListSelectionListener {

    ParamSelectionListener(AppletWizardPage2 page) {
        this.page = page;
    }

    public void valueChanged(ListSelectionEvent listSelectionEvent) {
        page.updateRemoveButton();
    }

    private final AppletWizardPage2 page;
}
