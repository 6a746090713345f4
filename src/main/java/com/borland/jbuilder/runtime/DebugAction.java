package com.borland.jbuilder.runtime;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;

/**
 * Debug (run w/ the debugger connected) the active project.
 */

class DebugAction
	extends BrowserAction
{
	DebugAction (String title)
	{
		super (title);
	}

	public void actionPerformed (Browser browser)
	{
		// Same call as DebugProjectAction, but with no enablement check of its own.
		RuntimeActionPool.compileAndRun (browser, 0, true, false);
	}
}
