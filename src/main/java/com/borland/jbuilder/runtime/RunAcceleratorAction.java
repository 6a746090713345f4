package com.borland.jbuilder.runtime;

import com.borland.jbuilder.debugger.DebugInfoManager;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;

import javax.swing.Icon;
import javax.swing.KeyStroke;

/**
 * Implement the action for the Run menu, setting the run accelerator
 * depending on whether the debugger is running.
 *
 * @see DebugInfoManager#getRunOrResumeAcceleratorKey
 */
class RunAcceleratorAction
	extends BrowserAction
{
	RunAcceleratorAction (String title, char mnemonic, String statusMessage, Icon icon)
	{
		super (title, mnemonic, statusMessage, icon);
	}

	public void actionPerformed (Browser browser)
	{
		RuntimeActionPool.compileAndRun (browser, 0, false, false);
	}

	/**
	 * Runs on every update, so the accelerator follows the debugger state. While debugging, the
	 * key is left unbound here.
	 */
	public void update (Browser browser)
	{
		KeyStroke resumeKey = DebugInfoManager.getRunOrResumeAcceleratorKey();

		// if the debugger is running, do not install the accelerator.
		if (DebugInfoManager.isDebugging())
			putValue ("Accelerator", null);
		else
			putValue ("Accelerator", resumeKey);

		// Enablement depends only on an active project, not on whether debugging is running.
		setEnabled (browser.getProjectView().getActiveUserProject() != null);
	}
}
