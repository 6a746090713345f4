/*
 * Popup action group for debugging the active project. Its first entry debugs with default
 * settings and serves as the default action, followed by the pool's list of named debug
 * configurations. The group is disabled without a debug bootstrap class or an active project.
 */
package com.borland.jbuilder.runtime;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Project;

import javax.swing.Icon;

class DebugProjectActionGroup
	extends ActionGroup
{
	DebugProjectActionGroup (String title, char mnemonic, String hint, Icon icon, String helpTopic)
	{
		super (title, mnemonic, hint, icon, helpTopic);

		add (new DebugAction (MessageBundle.getString (26)));
		add (RuntimeActionPool.ACTION_DebugProjectNames);
		setDefaultAction (0);
		setPopup (true);
	}

	public void update (Object item)
	{
		Browser browser = Browser.findBrowser (item);
		Project p = (browser == null) ? null : browser.getProjectView().getActiveUserProject();

		// Enabled only if a debug bootstrap class is available and a project is in scope.
		setEnabled (RuntimeActionPool.debugBootstrapClass != null && p != null);
	}
}
