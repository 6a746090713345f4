/*
 * Chooses the properties context action for a node selection: the single-node action, the
 * multi-node action, or none.
 */
package com.borland.primetime.properties;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.ContextActionProvider;
import com.borland.primetime.node.Node;

import javax.swing.Action;

/**
 *  Context action provider for editing node properties in the node properties dialog.
 */
class PropertiesContextActionProvider implements ContextActionProvider {

	public Action getContextAction(Browser browser, Node[] nodesForAction) {
		// One node gets the single-node action only if some registered group returns a page
		// factory for it.
		if (nodesForAction != null && nodesForAction.length == 1 &&
				PropertyManager.getPageFactories(nodesForAction[0]).length > 0) {
			return PropertyDialog.ACTION_NodeProperties;
		}
		else if (nodesForAction != null && nodesForAction.length > 1 &&
						 PropertyManager.getPageFactories(nodesForAction).length > 0) {
			// Several nodes are looked up as one array, so factories must accept the array itself;
			// a null or empty selection falls through to null.
			return PropertyDialog.ACTION_NodeArrayProperties;
		}
		return null;
	}
}
