/*
 * Asks the browser's active user project to have its breakpoint tree model create a cross-process
 * breakpoint, passing the browser and three empty strings; with no active project it does nothing.
 */
package com.borland.jbuilder.debugger;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;

import javax.swing.Icon;

class CreateCrossProcessBreakpointAction extends BrowserAction {
    CreateCrossProcessBreakpointAction(String shortText, char mnemonic, String longText, Icon icon) {
      super(shortText, mnemonic, longText, icon);
    }

    public void actionPerformed(Browser browser) {
      JBProject project = (JBProject)browser.getProjectView().getActiveUserProject();
      if (project != null) {
        project.getDebugInfoManager().getBreakpointTreeModel().createCrossProcessBreakpoint(browser, "", "", "");
      }
    }

    public int getVersion() {
	return 2;
    }

    public void update(Browser browser) {
	super.update(browser);
	// This can only narrow the superclass result: the action stays enabled just when the browser
	// has an active user project.
	if (this.isEnabled()) {
	  this.setEnabled(browser.getProjectView().getActiveUserProject() != null);
	}
    }
}
