package com.borland.primetime.vfs.ui;

import javax.swing.SwingUtilities;

/**
 * This runnable calls the dirSelectionChanged method of the UrlExplorerPage
 * later on the event thread. Requests made while a call is pending are
 * merged into that call.
 */
class DirSelectionScheduler implements Runnable {

	private final UrlExplorerPage page;
	private boolean scheduled;

	public void schedule() {
		// A request made while a run is still queued is folded into that run, so a burst of
		// changes costs one call.
		if (!scheduled) {
			scheduled = true;
			SwingUtilities.invokeLater(this);
		}
	}

	public void run() {
		page.dirSelectionChanged();
		// Cleared only after the page call returns, so a schedule made during that call queues no
		// second run.
		scheduled = false;
	}

	/**
	 * The PageCallback argument is not used; it only picks this constructor over the private one.
	 */
	DirSelectionScheduler(
			UrlExplorerPage newPage,
			PageCallback dummy) {
		this(newPage);
	}
	private DirSelectionScheduler(UrlExplorerPage newPage) {
		page = newPage;
	}

}
