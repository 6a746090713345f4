/*
 * Hands a button action to the static LibPathSetPanel.showRenameDialog with the panel given at
 * construction; the event is ignored.
 */
package com.borland.jbuilder.paths;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RenameListener implements ActionListener {
	private final LibPathSetPanel libPanel;

    RenameListener(LibPathSetPanel adaptee) {
        libPanel = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        LibPathSetPanel.showRenameDialog(libPanel);
    }
}
