/*
 * Deletes the selected parameter row and keeps a nearby row selected, so repeated removes keep
 * working.
 */
package com.borland.jbuilder.wizard.applet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RemoveRowListener implements ActionListener {

    RemoveRowListener(AppletWizardPage2 page) {
        this.page = page;
    }

    public void actionPerformed(ActionEvent e) {
        int i = AppletWizardPage2.getParamTable(page).getSelectedRow();
        if (i != -1) {
            AppletWizardPage2.getTableModel(page).removeRow(i);
            // Removing the last row steps the selection back: with 3 rows, removing index 2 leaves
            // a count of 2, so row 1 is selected. Removing the only row gives -1 and no selection.
            if (i == AppletWizardPage2.getTableModel(page).getRowCount()) i--;
            if (i != -1) AppletWizardPage2.getParamTable(page)
                    .getSelectionModel()
                    .setSelectionInterval(i, i);
            page.updateRemoveButton();
        }
    }

    private final AppletWizardPage2 page;
}
