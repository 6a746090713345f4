/*
 * Action listener that, on every action event, runs JBuilderInfoPanel's static helper to refresh
 * that panel's memory label.
 */
package com.borland.jbuilder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class InfoPanelSecondActionListener
implements ActionListener {
    private final JBuilderInfoPanel panel;

    InfoPanelSecondActionListener(JBuilderInfoPanel jBuilderInfoPanel) {
        this.panel = jBuilderInfoPanel;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        JBuilderInfoPanel.refreshMemoryLabel(this.panel);
    }
}
