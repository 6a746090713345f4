/*
 * Supplies the context-menu actions for a single Java source node. When exactly one JavaFileNode
 * belonging to a JBProject is selected, it returns a group holding a run action and a debug action
 * bound to that node. Any other selection returns null, so no entry is added.
 */
package com.borland.jbuilder.runtime;

import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.ide.ContextActionProvider;
import com.borland.primetime.node.Node;

import javax.swing.Action;

class ApplicationActionProvider
	implements ContextActionProvider
{
	public Action getContextAction (Browser browser, Node [] nodes)
	{
		ActionGroup actions = null;
		// A null array or a multi-node selection skips the block, and the group stays null.
		if (nodes != null && nodes.length == 1)
		{
			if (!(nodes [0] instanceof JavaFileNode))
				return null;
			if (!(nodes [0].getProject() instanceof JBProject))
				return null;
			final JavaFileNode javaFileNode = (JavaFileNode) nodes [0];
			actions = new ActionGroup ();
			actions.add (
				new RunApplicationAction (
					javaFileNode,
					MessageBundle.getString (59),
					'R',
					MessageBundle.getString (58),
					BrowserIcons.ICON_RUN
				)
			);
			actions.add (
				new DebugApplicationAction (
					javaFileNode,
					MessageBundle.getString (19),
					'D',
					MessageBundle.getString (18),
					BrowserIcons.ICON_DEBUG
				)
			);
		}
		return actions;
	}
}
