/*
 * Passes every action event, unread, to DatabaseSetupPage.doRemoveSelectedDrivers for the page
 * given at construction.
 */
package com.borland.jbuilder.wizard.dbtools;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PageActionListener implements ActionListener {
    private final DatabaseSetupPage page;

    PageActionListener(DatabaseSetupPage page) {
        this.page = page;
    }

    public void actionPerformed(ActionEvent e) {
        DatabaseSetupPage.doRemoveSelectedDrivers(page);
    }
}
