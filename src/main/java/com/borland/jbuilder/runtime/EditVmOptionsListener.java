/*
 * Button listener that forwards every action event to the static VM options editor of the property
 * page it was built with.
 */
package com.borland.jbuilder.runtime;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditVmOptionsListener implements ActionListener
{
	private final JavaRuntimePropertyPage page;

	EditVmOptionsListener (JavaRuntimePropertyPage page)
	{
		this.page = page;
	}

	public void actionPerformed (ActionEvent e)
	{
		JavaRuntimePropertyPage.editVmOptions (page);
	}
}
