/*
 * Passes each action event unchanged to onHelp on the ConfigureLibsDialog given at construction,
 * which does all the work.
 */
package com.borland.jbuilder.paths;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConfigureLibsHelpListener implements ActionListener
{
    private final ConfigureLibsDialog dialog;
    
    ConfigureLibsHelpListener(final ConfigureLibsDialog dialog) {
        this.dialog = dialog;
    }
    
    public void actionPerformed(final ActionEvent actionEvent) {
        this.dialog.onHelp(actionEvent);
    }
}
