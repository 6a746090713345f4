/*
 * Action listener bound to a fixed pair of revisions. When fired, it asks the diff panel to
 * compare the first revision against the second, in that order, using the revisions captured at
 * construction.
 */
package com.borland.primetime.teamdev.frontend;

import com.borland.primetime.teamdev.vcs.RevisionInfo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DiffRevisionListener
        implements ActionListener {

    private final DiffPanel diffPanel;
    private final RevisionInfo secondRevision;
    private final RevisionInfo firstRevision;

    DiffRevisionListener(DiffPanel diffPanel,
                         RevisionInfo firstRevision,
                         RevisionInfo secondRevision) {
        this.diffPanel = diffPanel;
        this.firstRevision = firstRevision;
        this.secondRevision = secondRevision;
    }

    public void actionPerformed(ActionEvent e) {

        DiffPanel.compareRevisions(diffPanel, firstRevision, secondRevision);
    }
}
