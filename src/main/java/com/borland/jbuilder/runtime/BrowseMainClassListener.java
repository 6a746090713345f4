/*
 * Button listener that forwards every action event to the static main-class browser of the
 * property page it was built with.
 */
package com.borland.jbuilder.runtime;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BrowseMainClassListener implements ActionListener
{
	private final JavaRuntimePropertyPage page;

	BrowseMainClassListener (JavaRuntimePropertyPage page)
	{
		this.page = page;
	}

	public void actionPerformed (ActionEvent e)
	{
		JavaRuntimePropertyPage.browseMainClass (page);
	}
}
