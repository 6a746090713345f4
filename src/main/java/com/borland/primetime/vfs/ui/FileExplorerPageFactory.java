/*
 * Serves only MODE_FILE, since supportsMode rejects MODE_DIR. createUrlChooserPage ignores its
 * argument and returns a fresh page on every call.
 */
package com.borland.primetime.vfs.ui;

/** Factories create UrlFileExplorerPage instances */
class FileExplorerPageFactory extends UrlChooserPageFactory {
  FileExplorerPageFactory(String name) {
    super(name);
  }

  public UrlChooserPage createUrlChooserPage(int mode) {
    return new UrlFileExplorerPage();
  }

  public boolean supportsMode(int mode) {
    return mode == UrlChooserPage.MODE_FILE;
  }
}
