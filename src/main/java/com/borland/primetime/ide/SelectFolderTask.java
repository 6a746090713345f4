/*
 * Runnable that, when run, selects the given folder node in the browser's project view.
 */
package com.borland.primetime.ide;

import com.borland.primetime.node.FolderNode;

class SelectFolderTask implements Runnable {

  public void run() {
    browser.getProjectView().setSelectedNode(folder);
  }

  // **************************************************************************

  private final Browser browser;
  private final FolderNode folder;

  SelectFolderTask(Browser browser, FolderNode folder) {
    this.browser = browser;
    this.folder = folder;
  }

}
