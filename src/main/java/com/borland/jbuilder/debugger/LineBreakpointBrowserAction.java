/*
 * Creates a line breakpoint from the browser. It finds the breakpoint model through the active
 * JBProject's debug info manager and passes the same empty name, -1 and null arguments as the
 * tree's action, with the browser as parent.
 */
package com.borland.jbuilder.debugger;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.editor.Gutter;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;
import com.borland.primetime.vfs.Url;

import java.awt.Component;

import javax.swing.Icon;

class LineBreakpointBrowserAction
    extends BrowserAction
{
    LineBreakpointBrowserAction(String name, char mnemonic, String description, Icon icon)
    {
        super(name, mnemonic, description, icon);
    }

    public void actionPerformed(Browser browser)
    {
        JBProject project = (JBProject)browser.getProjectView().getActiveUserProject();
        // With no active user project the click does nothing.
        if (project != null)
        {
            DebugInfoManager manager = project.getDebugInfoManager();
            BreakpointTreeModel model = manager.getBreakpointTreeModel();
            model.createLineBreakpoint((Component)browser, "", -1, (Url)null, (Gutter)null);
        }
    }

    public void update(Browser browser)
    {
        // This update does not consult the base update, unlike the class and exception browser
        // actions, so enablement depends only on whether an active user project exists.
        JBProject project = (JBProject)browser.getProjectView().getActiveUserProject();
        setEnabled(project != null);
    }
}
