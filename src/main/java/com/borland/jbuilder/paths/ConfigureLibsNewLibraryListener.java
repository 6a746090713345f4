/*
 * Routes a button action, with its event, to onNewLibrary on the dialog given at construction.
 */
package com.borland.jbuilder.paths;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConfigureLibsNewLibraryListener implements ActionListener {
    private final ConfigureLibsDialog dialog;

    ConfigureLibsNewLibraryListener(ConfigureLibsDialog adaptee) {
        this.dialog = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        dialog.onNewLibrary(e);
    }
}
