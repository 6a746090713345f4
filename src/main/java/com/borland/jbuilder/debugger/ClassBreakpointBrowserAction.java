package com.borland.jbuilder.debugger;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;

import javax.swing.Icon;

class ClassBreakpointBrowserAction
    extends BrowserAction
{
    ClassBreakpointBrowserAction(String name, char mnemonic, String description, Icon icon)
    {
        super(name, mnemonic, description, icon);
    }

    /**
     * Does nothing when no user project is active, because breakpoints are stored in a project's
     * debug info manager.
     */
    public void actionPerformed(Browser browser)
    {
        JBProject jbproject = (JBProject)browser.getProjectView().getActiveUserProject();
        if (jbproject != null)
        {
            DebugInfoManager debuginfomanager = jbproject.getDebugInfoManager();
            BreakpointTreeModel model = debuginfomanager.getBreakpointTreeModel();
            model.createClassBreakpoint(browser, "");
        }
    }

    /**
     * Only narrows the inherited enabled state; it never enables an action the base update
     * disabled.
     */
    public void update(Browser browser)
    {
        super.update(browser);
        if (isEnabled())
        {
            JBProject jbproject = (JBProject)browser.getProjectView().getActiveUserProject();
            setEnabled(jbproject != null);
        }
    }

    /**
     * Version 1 marks this action's revision for the action framework.
     */
    public int getVersion()
    {
        return 1;
    }
}
