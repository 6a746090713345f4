/*
 * Action group whose members are the active project's debug configuration actions. They are built
 * lazily from the action pool and discarded on every update, so the next query rebuilds them for
 * whichever project is then active.
 */
package com.borland.jbuilder.runtime;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Project;

import javax.swing.Action;

class DebugActionGroup
	extends ActionGroup
{
    private Project project;
    private Action [] actions;

	public Action [] getActions ()
	{
		loadActions();
		return actions;
	}

	public Action getAction (int index)
	{
		loadActions();
		return actions [index];
	}

	public int getActionCount ()
	{
		loadActions();
		return actions.length;
	}

	private void loadActions ()
	{
		// Passing true asks the pool for debug actions rather than run actions; the project may be
		// null when no browser or active project was found.
		if (actions == null)
			actions = RuntimeActionPool.getConfigurationActions (project, true);
	}


    public void update (Object item)
    {
		Browser browser = Browser.findBrowser (item);
		Project p = (browser == null) ? null : browser.getProjectView().getActiveUserProject();

		project = p;
		// clear the cache. It will be reloaded when first queried.
		actions = null;
    }
}
