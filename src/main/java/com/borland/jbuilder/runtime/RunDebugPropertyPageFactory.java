package com.borland.jbuilder.runtime;

import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;

/**
 * A property page factory that will return the Run/Debug environment
 * property page.
 */
class RunDebugPropertyPageFactory
	extends PropertyPageFactory
{
	RunDebugPropertyPageFactory (String tabName, String tabToolTip)
	{
		super (tabName, tabToolTip);
	}

	/**
	 * Builds a new page on every call, so no page instance is shared between dialogs.
	 */
	public PropertyPage createPropertyPage ()
	{
		return new RunDebugEnvironmentPropertyPage();
	}
}
