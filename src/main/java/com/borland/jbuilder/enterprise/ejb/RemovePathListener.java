package com.borland.jbuilder.enterprise.ejb;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Despite its name, this listener opens the class browse dialog of the panel rather than removing
 * a path.
 */
class RemovePathListener
  implements ActionListener
{
    private final AppServerPropertiesPanel panel;

    public void actionPerformed(ActionEvent event)
    {
        AppServerPropertiesPanel.browseClassFromPanel(panel);
    }

    RemovePathListener(AppServerPropertiesPanel panel)
    {
        this.panel = panel;
    }
}
