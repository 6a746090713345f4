/*
 * Starts a compile-and-run of the active project through the action pool, with run mode 0 and
 * debugging off.
 */
package com.borland.jbuilder.runtime;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;

/**
 * Compiles and runs the active project.
 */
class RunProjectAction
	extends BrowserAction
{
	RunProjectAction (String title)
	{
		super (title);
	}

	public void actionPerformed (Browser browser)
	{
		RuntimeActionPool.compileAndRun (browser, 0, false, false);
	}
}
