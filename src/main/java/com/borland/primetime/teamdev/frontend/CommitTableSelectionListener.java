/*
 * On a settled row selection in the commit browser's file table, marks all three diff views stale
 * and shows the selected row.
 */
package com.borland.primetime.teamdev.frontend;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class CommitTableSelectionListener
        implements ListSelectionListener {

    private final VCSCommitBrowser browser;

    CommitTableSelectionListener(VCSCommitBrowser browser) {
        this.browser = browser;
    }

    public void valueChanged(ListSelectionEvent e) {

        // Events sent while the selection is still being adjusted are skipped, so the row is shown
        // once.
        if (e.getValueIsAdjusting()) {
            return;
        }

        int index = browser.fileTable.getSelectedRow();
        if (index < 0) {
            return;
        }

        VCSCommitBrowser.setFirstDiffStale(browser, true);
        VCSCommitBrowser.setSecondDiffStale(browser, true);
        VCSCommitBrowser.setThirdDiffStale(browser, true);
        VCSCommitBrowser.showSelectedRow(browser, index);
    }
}
