/*
 * Browser-level method-breakpoint action: it finds the browser's active user project and calls
 * that project's breakpoint tree model with the browser and three empty strings. With no active
 * project it does nothing.
 */
package com.borland.jbuilder.debugger;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;

import javax.swing.Icon;

class CreateMethodBreakpointBrowserAction extends BrowserAction {
    CreateMethodBreakpointBrowserAction(String shortText, char mnemonic, String longText, Icon icon) {
        super(shortText, mnemonic, longText, icon);
    }

    public int getVersion() {
        return 1;
    }

    public void actionPerformed(Browser browser) {
        JBProject project = (JBProject) browser.getProjectView().getActiveUserProject();
        if (project != null)
            project.getDebugInfoManager().getBreakpointTreeModel().createMethodBreakpoint(browser, "", "", "");
    }

    public void update(Browser browser) {
        // The project check runs only when the superclass left the action enabled, so it can
        // disable the action but never re-enable it.
        super.update(browser);
        if (isEnabled())
            setEnabled(browser.getProjectView().getActiveUserProject() != null);
    }
}
