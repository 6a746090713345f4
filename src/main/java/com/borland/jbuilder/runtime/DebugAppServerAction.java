/*
 * Menu action that launches an application server for one fixed project in debug mode. The
 * constructor stores the project, the argument list and an enabled flag, and each invocation
 * passes them to AppServerRunner.runAppServer with the debug flag set.
 */
package com.borland.jbuilder.runtime;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;

import java.util.ArrayList;

import javax.swing.Icon;

// Debug an arbitrary project
//
class DebugAppServerAction extends BrowserAction
{
    // Our arguments
    private final boolean   enabled;                                             // READ
    private final JBProject project;                                             // READ
    /**
     * Kept as given rather than copied, so every run started from this action receives this same
     * list.
     */
    private final ArrayList arguments;                                           // READ

// ----------------------------------------------------------------------------------------------------

    // Simple constructor passes on arguments
    DebugAppServerAction(boolean enabled, JBProject project, ArrayList arguments, String name, char mnemonic, String shortDescription, Icon icon)
    {
        super(name, mnemonic, shortDescription, icon);
        this.enabled   = enabled;
        this.project   = project;
        this.arguments = arguments;
        // The enabled state is set only here, so it stays as chosen when the action was built.
        setEnabled(this.enabled);
    }

// ----------------------------------------------------------------------------------------------------

    // Just call AppServerRunner's run method in debug mode
    public void actionPerformed(Browser browser)
    {
        // The final true selects debug mode; this call is the only difference from
        // RunAppServerAction.
        AppServerRunner.runAppServer(browser, project, arguments, true);
    }
}
