/*
 * Opens a class browser for an ExcludeClassPanel and writes the chosen class name into the panel's
 * exclude field.
 */
package com.borland.jbuilder.build;

import com.borland.jbuilder.ide.PackageBrowserTree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExcludeClassBrowseListener
    implements ActionListener {
    private final ExcludeClassPanel panel;

    ExcludeClassBrowseListener(ExcludeClassPanel excludePanel) {

        panel = excludePanel;
    }

    public void actionPerformed(ActionEvent e) {

        ExcludeClassPanel.getExcludeField(panel).getText();
        // The field's current text is passed as the starting value, so the browser opens at the
        // class already entered.
        String className = PackageBrowserTree.browseClass(ExcludeClassPanel.getProject(panel), panel,
                                                  ResourceStrings.getString(40),
                                                  ExcludeClassPanel.getExcludeField(panel).getText());

        // When browseClass returns null, the field keeps its previous text.
        if (className != null)
            ExcludeClassPanel.getExcludeField(panel).setText(className);
    }
}
