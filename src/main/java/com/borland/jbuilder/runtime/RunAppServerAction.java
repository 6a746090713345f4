/*
 * Menu action that launches an application server for one fixed project without the debugger. The
 * constructor stores the project, the argument list and an enabled flag, and each invocation
 * passes them to AppServerRunner.runAppServer in normal run mode.
 */
package com.borland.jbuilder.runtime;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;

import java.util.ArrayList;

import javax.swing.Icon;

// Run an arbitrary project
//
class RunAppServerAction extends BrowserAction
{
    // Our arguments
    private final boolean   enabled;                                             // READ
    private final JBProject project;                                             // READ
    /**
     * Kept as given rather than copied, so each run from this action uses this same list.
     */
    private final ArrayList arguments;                                           // READ

// ----------------------------------------------------------------------------------------------------

    // Simple constructor passes on arguments
    RunAppServerAction(boolean enabled, JBProject project, ArrayList arguments, String name, char mnemonic, String shortDescription, Icon icon)
    {
        super(name, mnemonic, shortDescription, icon);
        this.enabled   = enabled;
        this.project   = project;
        this.arguments = arguments;
        // The enabled state is set only here, so it stays as chosen when the action was built.
        setEnabled(this.enabled);
    }

// ----------------------------------------------------------------------------------------------------

    // Just call AppServerRunner's run method
    public void actionPerformed(Browser browser)
    {
        // The final false selects a normal run instead of debug mode.
        AppServerRunner.runAppServer(browser, project, arguments, false);
    }
}
