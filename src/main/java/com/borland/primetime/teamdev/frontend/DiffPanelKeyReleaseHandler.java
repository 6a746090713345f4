/*
 * Forwards each key release, not key press, to the panel's handleKeyPress, so the panel acts once
 * the key is let go.
 */
package com.borland.primetime.teamdev.frontend;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class DiffPanelKeyReleaseHandler
        extends KeyAdapter {

    private final DiffPanel panel;

    DiffPanelKeyReleaseHandler(DiffPanel panel) {
        this.panel = panel;
    }

    public void keyReleased(KeyEvent e) {
        panel.handleKeyPress(e);
    }
}
