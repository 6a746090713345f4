package com.borland.jbuilder.runtime;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;
import com.borland.primetime.node.FileNode;

import javax.swing.Icon;

/**
 * Debug the given web-viewable file node.
 */
class DebugJspAction
	extends BrowserAction
{
	private final FileNode fileNode;

	DebugJspAction (FileNode fileNode, String title, char mnemonic, String hint, Icon icon)
	{
		super (title, mnemonic, hint, icon);
		this.fileNode = fileNode;
	}

	/**
	 * true selects debugging; RunJspAction passes false for the same node.
	 */
	public void actionPerformed (Browser browser)
	{
		JspRunner.runNode (browser, fileNode, true);
	}

	/**
	 * Unlike the project actions, no active project is required.
	 */
	public void update (Browser browser)
	{
		// Enabled if a debug bootstrap class is available
		setEnabled (RuntimeActionPool.debugBootstrapClass != null);
	}
}
