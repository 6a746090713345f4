/*
 * Sends every action event to DatabaseSetupPage.doAddLibraries for the page it was built with,
 * without reading the event.
 */
package com.borland.jbuilder.wizard.dbtools;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PageRefreshListener implements ActionListener {
    private final DatabaseSetupPage page;

    PageRefreshListener(DatabaseSetupPage page) {
        this.page = page;
    }

    public void actionPerformed(ActionEvent e) {
        DatabaseSetupPage.doAddLibraries(page);
    }
}
