/*
 * Opens release_notes.html, resolved against the install root URL, as the browser's active node.
 * The node is taken from the active project, or from the default project when none is active. Any
 * exception is printed and otherwise ignored.
 */
package com.borland.jbuilder;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;
import com.borland.primetime.node.Project;
import com.borland.primetime.properties.PropertyManager;

class HelpJBuilderReleaseNotesAction extends BrowserAction {
  HelpJBuilderReleaseNotesAction(String actionName, char mnemonic, String accelerator) {
    super(actionName, mnemonic, accelerator);
  }

  public void actionPerformed(Browser browser) {
    Project project = browser.getProjectView().getActiveProject();

    // With no active project, the default project supplies the node, so the notes can still open.
    if (project == null) {
      project = Browser.getDefaultProject();
    }

    try {
      browser.setActiveNode(project.getNode(
        PropertyManager.getInstallRootUrl().getRelativeUrl("release_notes.html")),
        true);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
}
