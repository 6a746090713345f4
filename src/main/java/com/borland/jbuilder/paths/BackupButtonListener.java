/*
 * Forwards each action event to the static ProjectPathSetPanel.runBackupPathChooser for the panel
 * given at construction, ignoring the event itself.
 */
package com.borland.jbuilder.paths;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BackupButtonListener implements ActionListener
{
    private final ProjectPathSetPanel panel;
    
    BackupButtonListener(final ProjectPathSetPanel panel) {
        this.panel = panel;
    }
    
    public void actionPerformed(final ActionEvent actionEvent) {
        ProjectPathSetPanel.runBackupPathChooser(this.panel);
    }
}
