/*
 * Forwards each mouse click on the diff panel to its handleMouseClick; bare presses and releases
 * do nothing.
 */
package com.borland.primetime.teamdev.frontend;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class DiffPanelMouseHandler
        extends MouseAdapter {

    private final DiffPanel panel;

    DiffPanelMouseHandler(DiffPanel panel) {
        this.panel = panel;
    }

    public void mouseClicked(MouseEvent e) {

        panel.handleMouseClick(e);
    }
}
