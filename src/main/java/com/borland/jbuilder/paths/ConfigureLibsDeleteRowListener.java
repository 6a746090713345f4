/*
 * Routes a button action, with its event, to onDeleteRow on the dialog given at construction.
 */
package com.borland.jbuilder.paths;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConfigureLibsDeleteRowListener implements ActionListener {
    private final ConfigureLibsDialog dialog;

    ConfigureLibsDeleteRowListener(ConfigureLibsDialog adaptee) {
        this.dialog = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        dialog.onDeleteRow(e);
    }
}
