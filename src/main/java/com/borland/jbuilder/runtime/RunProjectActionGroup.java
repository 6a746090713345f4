/*
 * Popup action group for running the active project. Its first entry runs with default settings
 * and serves as the default action, followed by the pool's named run configurations. It is enabled
 * whenever a project is active.
 */
package com.borland.jbuilder.runtime;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Project;

import javax.swing.Icon;

class RunProjectActionGroup
	extends ActionGroup
{
	RunProjectActionGroup (String title, char mnemonic, String hint, Icon icon, String helpTopic)
	{
		super (title, mnemonic, hint, icon, helpTopic);

		add (new RunProjectAction (MessageBundle.getString (26)));
		add (RuntimeActionPool.ACTION_RunProjectNames);
		setDefaultAction (0);
		setPopup (true);
	}

	public void update (Object item)
	{
		Browser browser = Browser.findBrowser (item);
		Project p = (browser == null) ? null : browser.getProjectView().getActiveUserProject();

		setEnabled (p != null);
	}
}
