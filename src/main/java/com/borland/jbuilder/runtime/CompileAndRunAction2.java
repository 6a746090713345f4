package com.borland.jbuilder.runtime;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;

/**
 * Compiles and runs the active project with a run mode and debug flag
 * fixed upon creation.
 */

class CompileAndRunAction2
	extends BrowserAction
{
	private final int runMode;
	private final boolean debug;

	/**
	 * runMode and debug are fixed at creation and passed unchanged on every click.
	 */
	CompileAndRunAction2 (int runMode, boolean debug, String name)
	{
		super (name);
		this.runMode = runMode;
		this.debug = debug;
	}

	public void actionPerformed (Browser browser)
	{
		// The last argument is always false here, as in the other compile-and-run actions.
		RuntimeActionPool.compileAndRun (browser, runMode, debug, false);
	}
}
