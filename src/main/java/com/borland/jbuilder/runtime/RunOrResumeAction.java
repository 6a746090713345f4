package com.borland.jbuilder.runtime;

import com.borland.jbuilder.debugger.DebugInfoManager;
import com.borland.jbuilder.debugger.DebuggerActions;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;

import javax.swing.Icon;

/**
 * This action runs JBuilder's current project if a Java process is not being
 * debugged.  If a Java process is being debugged, this action resumes the
 * Java process that was halted at a breakpoint.
 *
 * @see com.borland.jbuilder.debugger.DebuggerActions
 */
class RunOrResumeAction
	extends BrowserAction
{
	RunOrResumeAction (String title, char mnemonic, String hint, Icon icon)
	{
		super (title, mnemonic, hint, icon);
		// Enabled from creation; the run-or-resume choice is made only when the action fires.
		setEnabled (true);
	}

	/**
	 * Checked on every call, so the same action switches between resume and run as debugging
	 * starts and stops.
	 */
	public void actionPerformed (Browser browser)
	{
		// delegate the action to the appropriate action instance.
		if (DebugInfoManager.isDebugging())
			DebuggerActions.ACTION_Resume.actionPerformed (browser);
		else
			RuntimeActionPool.ACTION_RunProject.actionPerformed (browser);
	}

}
