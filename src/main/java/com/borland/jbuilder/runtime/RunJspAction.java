/*
 * Context action that runs the web-viewable file node fixed at construction through the JSP runner
 * with debugging off; it overrides no update check.
 */
package com.borland.jbuilder.runtime;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;
import com.borland.primetime.node.FileNode;

import javax.swing.Icon;

/**
 * Run the given web-viewable file node.
 */
class RunJspAction
	extends BrowserAction
{
	private final FileNode fileNode;

	RunJspAction (FileNode fileNode, String title, char mnemonic, String hint, Icon icon)
	{
		super (title, mnemonic, hint, icon);
		this.fileNode = fileNode;
	}

	public void actionPerformed (Browser browser)
	{
		JspRunner.runNode (browser, fileNode, false);
	}
}
