/*
 * Browser action that opens the tracing-disabled view of the active user project through that
 * project's debug info manager. It is enabled only when an active project exists and is a
 * JBProject.
 */
package com.borland.jbuilder.debugger;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;
import com.borland.primetime.node.Project;

import javax.swing.Icon;

//  ViewTracingDisabledAction.java

class ViewTracingDisabledAction
  extends BrowserAction {

  ViewTracingDisabledAction(final String longText, final char mnemonic, final String shortText,
                            final Icon icon) {
    super(longText, mnemonic, shortText, icon);
  }

  public void actionPerformed(final Browser browser) {
    final Project activeUserProject = browser.getProjectView().getActiveUserProject();
    // Without an active user project, the action does nothing.
    if (activeUserProject != null) {
      ((JBProject)activeUserProject).getDebugInfoManager().viewTracingDisabled(browser);
    }
  }

  public void update(final Browser browser) {
    final Project activeUserProject = browser.getProjectView().getActiveUserProject();
    // instanceof is false for null, so a missing project also disables the action.
    setEnabled(activeUserProject != null && activeUserProject instanceof JBProject);
  }

}
