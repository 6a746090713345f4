package com.borland.jbuilder.runtime;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;
import com.borland.primetime.node.Project;

import javax.swing.Icon;

/**
 * Compiles and debugs the active project.
 */
class DebugProjectAction
	extends BrowserAction
{
	DebugProjectAction (String title, char mnemonic, String hint, Icon icon)
	{
		super (title, mnemonic, hint, icon);
	}

	public void actionPerformed (Browser browser)
	{
		// Run mode 0 with debug true; DebugAction makes the same call.
		RuntimeActionPool.compileAndRun (browser, 0, true, false);
	}

	/**
	 * Unlike the action groups, browser is used here without a null check.
	 */
	public void update (Browser browser)
	{
		// Enabled if a debug bootstrap class is available and there is an
		// active project to debug.
		Project p = browser.getProjectView().getActiveUserProject();
		setEnabled (RuntimeActionPool.debugBootstrapClass != null && p != null);
	}
}
