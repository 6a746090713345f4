/*
 * Action listener that, on every action event, runs JBuilderInfoPanel's static garbage-collection
 * helper for the panel it was built with.
 */
package com.borland.jbuilder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class InfoPanelFirstActionListener
implements ActionListener {
    private final JBuilderInfoPanel panel;

    InfoPanelFirstActionListener(JBuilderInfoPanel jBuilderInfoPanel) {
        this.panel = jBuilderInfoPanel;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        JBuilderInfoPanel.collectGarbage(this.panel);
    }
}
