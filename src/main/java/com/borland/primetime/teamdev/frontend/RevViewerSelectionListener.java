/*
 * Forwards every list selection event to the revision viewer's handleSelectionChanged, including
 * events still marked as adjusting.
 */
package com.borland.primetime.teamdev.frontend;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class RevViewerSelectionListener
        implements ListSelectionListener {

    private final RevViewerPanel revViewer;

    RevViewerSelectionListener(RevViewerPanel revViewer) {
        this.revViewer = revViewer;
    }

    public void valueChanged(ListSelectionEvent e) {

        revViewer.handleSelectionChanged(e);
    }
}
