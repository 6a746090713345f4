/*
 * Action listener holding one revision. When fired, it asks the revision viewer to show that
 * revision, so each listener instance carries its own revision.
 */
package com.borland.primetime.teamdev.frontend;

import com.borland.primetime.teamdev.vcs.RevisionInfo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ShowRevisionListener
        implements ActionListener {

    private final RevViewerPanel revViewer;
    private final RevisionInfo info;

    ShowRevisionListener(RevViewerPanel revViewer,
                         RevisionInfo info) {
        this.revViewer = revViewer;
        this.info = info;
    }

    public void actionPerformed(ActionEvent ev) {

        revViewer.showRevision(info);
    }
}
