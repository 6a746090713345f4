/*
 * Browser action that opens the property dialog for the single node selected in the project view,
 * titled with that node's display name and with no page preselected.
 */
package com.borland.primetime.properties;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;
import com.borland.primetime.node.Node;
import com.borland.primetime.util.Strings;

class NodePropertiesAction extends BrowserAction {

	NodePropertiesAction(String actionName) {
		super(actionName);
	}

	public void actionPerformed(Browser browser) {
		Node node = browser.getProjectView().getSelectedNode();
		PropertyManager.showPropertyDialog(browser,
																			 Strings.format(Messages.getString(7),
			node.getDisplayName()), node, null);
	}
}
