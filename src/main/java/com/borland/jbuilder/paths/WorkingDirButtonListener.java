/*
 * Forwards each action event to the static ProjectPathSetPanel.runWorkingDirectoryChooser for the
 * panel given at construction, ignoring the event itself.
 */
package com.borland.jbuilder.paths;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class WorkingDirButtonListener implements ActionListener
{
    private final ProjectPathSetPanel panel;
    
    WorkingDirButtonListener(final ProjectPathSetPanel panel) {
        this.panel = panel;
    }
    
    public void actionPerformed(final ActionEvent actionEvent) {
        ProjectPathSetPanel.runWorkingDirectoryChooser(this.panel);
    }
}
