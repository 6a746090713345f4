/*
 * Calls setJDKHome on the panel given at construction whenever a button action fires; the event is
 * ignored.
 */
package com.borland.jbuilder.paths;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JdkHomeBrowseListener implements ActionListener {
	private final LibPathSetPanel libPanel;

    JdkHomeBrowseListener(LibPathSetPanel adaptee) {
        libPanel = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        libPanel.setJDKHome();
    }
}
