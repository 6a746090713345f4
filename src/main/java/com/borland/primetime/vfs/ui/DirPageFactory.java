package com.borland.primetime.vfs.ui;

/**
 * This factory creates pages which can be used to select a directory.
 */
class DirPageFactory extends UrlChooserPageFactory {

	public UrlChooserPage createUrlChooserPage(int mode) {
		return new UrlDirExplorerPage();
	}

	public boolean supportsMode(int mode) {
		// Only mode 1 is supported; any other mode gets no page from this factory.
		return mode == 1;
	}

	DirPageFactory(String newTabName) {
		super(newTabName);
	}

}
