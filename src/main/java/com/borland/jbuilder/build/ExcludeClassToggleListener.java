/*
 * Calls setPanelEnabled on the ExcludeClassPanel with the exclude check box's selected state on
 * each action event, so the panel follows the box.
 */
package com.borland.jbuilder.build;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExcludeClassToggleListener
    implements ActionListener {
    private final ExcludeClassPanel panel;

    ExcludeClassToggleListener(ExcludeClassPanel excludePanel) {

        panel = excludePanel;
    }

    public void actionPerformed(ActionEvent e) {

        ExcludeClassPanel.setPanelEnabled(panel, ExcludeClassPanel.getExcludeCheckBox(panel).isSelected());
    }
}
