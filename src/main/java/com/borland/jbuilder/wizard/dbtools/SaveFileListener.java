/*
 * Saves its ConfigFile through write on each action event; write swallows IO errors, so no failure
 * is reported.
 */
package com.borland.jbuilder.wizard.dbtools;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveFileListener implements ActionListener {
    private final ConfigFile file;

    SaveFileListener(ConfigFile file) {
        this.file = file;
    }

    public void actionPerformed(ActionEvent e) {
        file.write();
    }
}
