/*
 * Forwards each action event to the static ProjectPathSetPanel.runJdkChooser for the panel given
 * at construction, ignoring the event itself.
 */
package com.borland.jbuilder.paths;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JdkButtonListener implements ActionListener
{
    private final ProjectPathSetPanel panel;
    
    JdkButtonListener(final ProjectPathSetPanel panel) {
        this.panel = panel;
    }
    
    public void actionPerformed(final ActionEvent actionEvent) {
        ProjectPathSetPanel.runJdkChooser(this.panel);
    }
}
