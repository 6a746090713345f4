package com.borland.jbuilder.enterprise.ejb;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Despite its name, this listener opens the application server home chooser of the panel.
 */
class AddPathListener
  implements ActionListener
{
    private final AppServerPropertiesPanel panel;

    public void actionPerformed(ActionEvent event)
    {
        AppServerPropertiesPanel.chooseHomeFromPanel(panel);
    }

    AddPathListener(AppServerPropertiesPanel panel)
    {
        this.panel = panel;
    }
}
