/*
 * Forwards each action event to the static ProjectPathSetPanel.runOutputPathChooser for the panel
 * given at construction, ignoring the event itself.
 */
package com.borland.jbuilder.paths;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OutputButtonListener implements ActionListener
{
    private final ProjectPathSetPanel panel;
    
    OutputButtonListener(final ProjectPathSetPanel panel) {
        this.panel = panel;
    }
    
    public void actionPerformed(final ActionEvent actionEvent) {
        ProjectPathSetPanel.runOutputPathChooser(this.panel);
    }
}
