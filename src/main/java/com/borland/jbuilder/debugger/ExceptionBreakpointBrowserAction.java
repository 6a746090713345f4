/*
 * Creates an exception breakpoint from the browser instead of the breakpoint tree. It finds the
 * breakpoint model through the active user project's debug info manager and passes the same empty
 * name and true, false flags as the tree's action, with the browser as parent.
 */
package com.borland.jbuilder.debugger;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;

import javax.swing.Icon;

class ExceptionBreakpointBrowserAction
    extends BrowserAction
{
    ExceptionBreakpointBrowserAction(String name, char mnemonic, String description, Icon icon)
    {
        super(name, mnemonic, description, icon);
    }

    public void actionPerformed(Browser browser)
    {
        // The cast assumes a JBProject, and a null project is skipped by the check below.
        JBProject project = (JBProject)browser.getProjectView().getActiveUserProject();
        if (project != null)
        {
            DebugInfoManager manager = project.getDebugInfoManager();
            BreakpointTreeModel model = manager.getBreakpointTreeModel();
            model.createExceptionBreakpoint(browser, "", true, false);
        }
    }

    public void update(Browser browser)
    {
        super.update(browser);
        // Only narrows the base result: a disabled base stays disabled, and having no active
        // project also disables it.
        if (isEnabled())
        {
            JBProject project = (JBProject)browser.getProjectView().getActiveUserProject();
            setEnabled(project != null);
        }
    }

    public int getVersion()
    {
        return 1;
    }
}
