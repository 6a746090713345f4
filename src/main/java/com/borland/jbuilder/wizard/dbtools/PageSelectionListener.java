/*
 * Calls DatabaseSetupPage.doUpdateRemoveButton for its page on each list selection change,
 * including changes that arrive while the selection is still adjusting.
 */
package com.borland.jbuilder.wizard.dbtools;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class PageSelectionListener implements ListSelectionListener {
    private final DatabaseSetupPage page;

    PageSelectionListener(DatabaseSetupPage page) {
        this.page = page;
    }

    public void valueChanged(ListSelectionEvent e) {
        DatabaseSetupPage.doUpdateRemoveButton(page);
    }
}
