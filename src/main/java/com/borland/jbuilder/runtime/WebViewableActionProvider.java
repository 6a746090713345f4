/*
 * Supplies context-menu actions for one selected web-viewable file of a JBProject. It returns a
 * group with a run action and a debug action for that node, choosing tool tips by whether the node
 * may be a servlet. Any other selection returns null.
 */
package com.borland.jbuilder.runtime;

import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.WebViewable;
import com.borland.jbuilder.runtime.servlet.ServletRunConfig;
import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.ide.ContextActionProvider;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;

import javax.swing.Action;

class WebViewableActionProvider
	implements ContextActionProvider
{
	public Action getContextAction (Browser browser, Node [] nodes)
	{
		ActionGroup actions = null;

		if (nodes != null && nodes.length == 1
			&& (nodes [0] instanceof FileNode)
			&& (nodes [0] instanceof WebViewable)
			&& nodes [0].getProject() instanceof JBProject)
		{
			final FileNode fileNode = (FileNode) nodes [0];
			String runToolTip, debugToolTip;
			if (fileNode instanceof WebViewable.MaybeServlet)
			{
				// A possible servlet gets actions only when its run/debug context property equals
				// the string "true"; a missing or different value returns null and hides both
				// entries.
				if (!String.valueOf (true).equals (ServletRunConfig.CONTEXT_RUNDEBUG.getValue (fileNode)))
					return null;
				runToolTip = MessageBundle.getString (72);
				debugToolTip = MessageBundle.getString (70);
			}
			else
			{
				runToolTip = MessageBundle.getString (71);
				debugToolTip = MessageBundle.getString (69);
			}
			actions = new ActionGroup ();
			// Each mnemonic comes from the first character of its own resource string, separate
			// from the title string.
			actions.add (
				new RunJspAction
				(
					fileNode,
					MessageBundle.getString (81),
					MessageBundle.getString (82).charAt (0),
					runToolTip,
					BrowserIcons.ICON_WEB_RUN
				)
			);
			actions.add (
				new DebugJspAction
				(
					fileNode,
					MessageBundle.getString (79),
					MessageBundle.getString (80).charAt (0),
					debugToolTip,
					BrowserIcons.ICON_WEB_DEBUG
				)
			);
		}
		return actions;
	}
}
