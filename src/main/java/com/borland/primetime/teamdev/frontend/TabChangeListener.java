/*
 * Refreshes a diff tab lazily. When the selected tab is one of the commit browser's three diff
 * tabs and that diff is stale, it clears the flag and shows the diff by index 0, 1 or 2. Tabs are
 * matched by title, and nothing happens when there are no tabs or no selection.
 */
package com.borland.primetime.teamdev.frontend;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class TabChangeListener
        implements ChangeListener {

    private final VCSCommitBrowser browser;

    TabChangeListener(VCSCommitBrowser browser) {
        this.browser = browser;
    }

    public void stateChanged(ChangeEvent e) {

        if (browser.diffTabs.getTabCount() <= 0) {
            return;
        }

        if (browser.diffTabs.getSelectedIndex() < 0) {
            return;
        }

        String tabTitle =
                browser.diffTabs.getTitleAt(browser.diffTabs.getSelectedIndex());

        if (tabTitle.equals(VCSCommitBrowser.getFirstDiffTitle())) {
            if (VCSCommitBrowser.isFirstDiffStale(browser)) {
                // With the flag cleared, switching back to this tab skips the refresh until the
                // flag is set again.
                VCSCommitBrowser.setFirstDiffStale(browser, false);
                browser.showDiff(0);
            }
        }
        else if (tabTitle.equals(VCSCommitBrowser.getSecondDiffTitle())) {
            if (VCSCommitBrowser.isSecondDiffStale(browser)) {
                VCSCommitBrowser.setSecondDiffStale(browser, false);
                browser.showDiff(1);
            }
        }
        else if (tabTitle.equals(VCSCommitBrowser.getThirdDiffTitle())) {
            if (VCSCommitBrowser.isThirdDiffStale(browser)) {
                VCSCommitBrowser.setThirdDiffStale(browser, false);
                browser.showDiff(2);
            }
        }
    }
}
