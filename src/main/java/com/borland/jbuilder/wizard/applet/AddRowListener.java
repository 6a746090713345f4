/*
 * Appends a default parameter row to the page's table when the add button fires, then refreshes
 * the remove-button and table enablement.
 */
package com.borland.jbuilder.wizard.applet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddRowListener implements ActionListener {

    AddRowListener(AppletWizardPage2 page) {
        this.page = page;
    }

    public void actionPerformed(ActionEvent e) {
        // The row count is read before the row is added: with 2 rows the new row is param2,
        // String, empty, var2, empty.
        AppletWizardPage2.getTableModel(page).addRow(new String[] {
                "param" + AppletWizardPage2.getParamTable(page).getRowCount(),
                "String", "", "var" +
                AppletWizardPage2.getParamTable(page).
                        getRowCount(), ""
        });
        page.updateRemoveButton();
    }

    private final AppletWizardPage2 page;
}
