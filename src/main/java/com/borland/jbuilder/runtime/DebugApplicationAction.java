/*
 * Context action that debugs one Java file node. Performing it hands the node fixed at
 * construction to the application runner with debugging on, and update keeps it disabled while the
 * action pool has no debug bootstrap class.
 */
package com.borland.jbuilder.runtime;

import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;

import javax.swing.Icon;

/**
 * Debug the given Java file node.
 */
class DebugApplicationAction
	extends BrowserAction
{
	private final JavaFileNode javaFileNode;

	DebugApplicationAction (JavaFileNode fileNode, String title, char mnemonic, String hint, Icon icon)
	{
		super (title, mnemonic, hint, icon);
		this.javaFileNode = fileNode;
	}

	public void actionPerformed (Browser browser)
	{
		ApplicationRunner.runApplication (browser, javaFileNode, true);
	}

	public void update (Browser browser)
	{
		// Enabled if a debug bootstrap class is available
		setEnabled (RuntimeActionPool.debugBootstrapClass != null);
	}
}
