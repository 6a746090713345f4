package com.borland.jbuilder.build;

import java.awt.event.WindowEvent;

import javax.swing.JFrame;

/**
 * Frame that exits the application when its window is closing.
 */
class BuildMainFrame extends JFrame {
    protected void processWindowEvent(WindowEvent windowevent) {

        // The superclass runs first, so registered window listeners see the closing event before
        // the process exits.
        super.processWindowEvent(windowevent);
        // 201 is WindowEvent.WINDOW_CLOSING
        if (windowevent.getID() == 201)
            System.exit(0);
    }
}
