package com.borland.primetime.vfs.ui;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * This object is triggered whenever the selected tab changes. It sets up
 * the selected tab if needed.
 */
class UrlChooserTabListener implements ChangeListener {

	private final UrlChooser chooser;

	public void stateChanged(ChangeEvent evt) {
		int newIndex = UrlChooser.getTabs(chooser).getSelectedIndex();
		// Index -1 means no tab is selected, so there is no page to create or refresh.
		if (newIndex == -1) {
      /* No tab is selected. */
			return;
		}

		// Pages are created lazily the first time their tab is selected.
		if (UrlChooser.getPages(chooser)[newIndex] == null) {
    	/* The page does not yet exist, so create it. */
			UrlChooser.getPages(chooser)[newIndex] =
					UrlChooser.getFactories(chooser)[newIndex].createUrlChooserPage(UrlChooser.getMode(chooser));
			// Filters and host are set before the initial URL so the page starts with its full
			// setup.
			UrlChooser.getPages(chooser)[newIndex].setUrlFilters((UrlFilter[]) UrlChooser.getFilters(chooser).toArray(
					new UrlFilter[UrlChooser.getFilters(chooser).size()]));
			UrlChooser.getPages(chooser)[newIndex].setHost(chooser);
			if (UrlChooser.getInitialUrl(chooser) != null) {
        /* Start the page at the chooser's URL */
				UrlChooser.getPages(chooser)[newIndex].setUrl(UrlChooser.getInitialUrl(chooser));
			}
			// The newly built page replaces the tab's placeholder component.
			UrlChooser.getTabs(chooser).setComponentAt(newIndex, UrlChooser.getPages(chooser)[newIndex]);
		} else {
			// A page seen before is refreshed rather than rebuilt.
			UrlChooser.getPages(chooser)[newIndex].refresh();
		}

    /* Remember the selected page. */
		UrlChooser.setCurrentPage(chooser, UrlChooser.getPages(chooser)[newIndex]);
		UrlChooser.selectedPageChanged(chooser);
	}

	UrlChooserTabListener(UrlChooser newChooser) {
		chooser = newChooser;
	}

}
