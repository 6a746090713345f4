/*
 * Passes each action event unchanged to onOk on the ConfigureLibsDialog given at construction,
 * which does all the work.
 */
package com.borland.jbuilder.paths;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConfigureLibsOkListener implements ActionListener
{
    private final ConfigureLibsDialog dialog;
    
    ConfigureLibsOkListener(final ConfigureLibsDialog dialog) {
        this.dialog = dialog;
    }
    
    public void actionPerformed(final ActionEvent actionEvent) {
        this.dialog.onOk(actionEvent);
    }
}
