package com.borland.primetime.vfs.ui;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Delegates dir tree selection events to the owner page. Uses the
 * <code>DirSelectionScheduler</code> class to add a small delay in case you're
 * selecting a lot of nodes quickly.
 */
class DirTreeSelectionListener implements TreeSelectionListener {
	private final UrlExplorerPage page;
	public void valueChanged(TreeSelectionEvent evt) {
		// Each selection change only asks the scheduler, so quick changes lead to one
		// dirSelectionChanged call.
		UrlExplorerPage.getScheduler(this.page).schedule();
	}
	DirTreeSelectionListener(UrlExplorerPage newPage) {
		page = newPage;
	}
}
