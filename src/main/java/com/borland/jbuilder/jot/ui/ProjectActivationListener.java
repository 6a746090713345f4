package com.borland.jbuilder.jot.ui;

import com.borland.jbuilder.jot.JotCodeGen;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAdapter;
import com.borland.primetime.node.Project;

/**
 * This serves as the BrowserListener that tracks whenever a project
 * node is activated.  When a JBProject is activated, JotCodeGen is initialized
 * with its code-gen properties.
 */
class ProjectActivationListener extends BrowserAdapter
{
	public void browserProjectActivated(Browser browser,
                                        Project project)
	{
		// Other project types are ignored, so JotCodeGen keeps the settings of the last JBProject
		// that was activated.
		if ( project instanceof JBProject) {
           JotCodeGen.initProperties( (JBProject)project);
          }
	}
}
