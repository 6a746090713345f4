/*
 * Forwards every action event to the panel's static home-chooser helper, passing the panel
 * captured at construction; the event's own contents are ignored.
 */
package com.borland.jbuilder.enterprise.ejb;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Opens the application server home chooser of the panel.
 */
class HomeBrowseListener
  implements ActionListener
{
    private final AppServerPropertiesPanel panel;

    public void actionPerformed(ActionEvent event)
    {
        AppServerPropertiesPanel.chooseHomeFromPanel(panel);
    }

    HomeBrowseListener(AppServerPropertiesPanel panel)
    {
        this.panel = panel;
    }
}
