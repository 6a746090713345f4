/*
 * Browser action that opens one property dialog for every node selected in the project view,
 * passing the node array as the page types with no page preselected.
 */
package com.borland.primetime.properties;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;

class NodePropertiesArrayAction extends BrowserAction {

	NodePropertiesArrayAction(String actionName) {
		super(actionName);
	}

	public void actionPerformed(Browser browser) {
		PropertyManager.showPropertyDialog(browser, Messages.getString(6),
																			 browser.getProjectView().getSelectedNodes(),
																			 null);
	}
}
