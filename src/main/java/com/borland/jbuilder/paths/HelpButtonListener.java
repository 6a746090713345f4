/*
 * Passes a help button action, with its event, to the static LibChooserDialog.helpClicked, using
 * the dialog given at construction.
 */
package com.borland.jbuilder.paths;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the help button's action to the dialog
 */
class HelpButtonListener implements ActionListener {
	private final LibChooserDialog dialog;

    HelpButtonListener(LibChooserDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        LibChooserDialog.helpClicked(dialog, e);
    }
}
