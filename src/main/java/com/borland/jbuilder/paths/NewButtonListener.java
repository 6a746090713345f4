/*
 * Passes a new button action, with its event, to the static LibChooserDialog.newClicked, using the
 * dialog held since construction.
 */
package com.borland.jbuilder.paths;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the new button's action to the dialog
 */
class NewButtonListener implements ActionListener {
	private final LibChooserDialog dialog;

    NewButtonListener(LibChooserDialog dialog) {
        this.dialog = dialog;
    }
    
    public void actionPerformed(ActionEvent e) {
    	LibChooserDialog.newClicked(dialog, e);
    }
}
