/*
 * Context action that runs the Java file node fixed at construction through the application runner
 * with debugging off. Unlike its debug counterpart, it overrides no update check.
 */
package com.borland.jbuilder.runtime;

import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;

import javax.swing.Icon;

/**
 * Run the given Java file node.
 */
class RunApplicationAction
	extends BrowserAction
{
	private final JavaFileNode javaFileNode;

	RunApplicationAction (JavaFileNode fileNode, String title, char mnemonic, String hint, Icon icon)
	{
		super (title, mnemonic, hint, icon);
		this.javaFileNode = fileNode;
	}

	public void actionPerformed (Browser browser)
	{
		ApplicationRunner.runApplication (browser, javaFileNode, false);
	}
}
