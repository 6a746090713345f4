/*
 * Forwards every action event to the panel's static class-browse helper, passing the panel
 * captured at construction; the event's own contents are ignored.
 */
package com.borland.jbuilder.enterprise.ejb;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Opens the class browse dialog of the panel.
 */
class ClassBrowseListener
  implements ActionListener
{
    private final AppServerPropertiesPanel panel;

    public void actionPerformed(ActionEvent event)
    {
        AppServerPropertiesPanel.browseClassFromPanel(panel);
    }

    ClassBrowseListener(AppServerPropertiesPanel panel)
    {
        this.panel = panel;
    }
}
