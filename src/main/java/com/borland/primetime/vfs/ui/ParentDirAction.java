package com.borland.primetime.vfs.ui;

import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.vfs.Url;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

/**
 * Go up to the parent directory.
 */
class ParentDirAction extends UpdateAction {

	private final UrlExplorerPage page;

	/**
	 * If a URL was selected, then navigate to its parent.
	 */
	public void actionPerformed(ActionEvent evt) {
		Url url = page.dirTree.getSelectedUrl();
		if (url != null) {
			// A root URL has no parent, so it stays null and no navigation happens.
			url = url.getParent();
		}
		if (url != null) {
			page.setDir(url);
		}
	}

	/**
	 * Parent directories work when a single URL is selected, unless that URL is the root.
	 */
	public void update(Object updateArg) {
		Url[] urls = page.dirTree.getSelectedUrls();
		// Enabled only when exactly one URL is selected and it has a parent, so the root disables
		// it.
		setEnabled(urls != null && urls.length == 1 && urls[0].getParent() != null);
	}

	ParentDirAction(
			UrlExplorerPage newPage,
			String text, char mnemonic, String helpText, Icon icon) {
		super(text, mnemonic, helpText, icon);
		page = newPage;
	}

}
