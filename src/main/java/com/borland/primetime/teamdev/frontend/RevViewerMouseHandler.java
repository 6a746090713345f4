/*
 * Passes each mouse click to the revision viewer's handleMouseClick; presses and releases alone do
 * nothing here.
 */
package com.borland.primetime.teamdev.frontend;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class RevViewerMouseHandler
        extends MouseAdapter {

    private final RevViewerPanel revViewer;

    RevViewerMouseHandler(RevViewerPanel revViewer) {
        this.revViewer = revViewer;
    }

    public void mouseClicked(MouseEvent e) {

        revViewer.handleMouseClick(e);
    }
}
