/*
 * Flips one primitive tree node between hex and non-hex display through the tracker and tree. Its
 * short and long descriptions are picked at construction from the node's current hex flag.
 */
package com.borland.jbuilder.debugger;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

class ToggleDisplayModeAction extends AbstractAction {
	ToggleDisplayModeAction(PrimitiveTreeNode node, DebugJavaProcessTracker tracker, DebugTree tree) {
		this.node = node;
		this.tracker = tracker;
		this.tree = tree;
		// The descriptions are not refreshed after actionPerformed flips the mode.
		this.putValue(Action.SHORT_DESCRIPTION, (PrimitiveTreeNode.accessDisplayInHex(node) ? ResourceStrings.getString(358) : ResourceStrings.getString(363)));
		this.putValue(Action.LONG_DESCRIPTION, (PrimitiveTreeNode.accessDisplayInHex(node) ? ResourceStrings.getString(357) : ResourceStrings.getString(362)));
	}

	public void actionPerformed(ActionEvent e) {
		PrimitiveTreeNode.accessApplyDisplayInHex(node, tracker, tree, !PrimitiveTreeNode.accessDisplayInHex(node));
	}

	private final PrimitiveTreeNode node;
	private final DebugJavaProcessTracker tracker;
	private final DebugTree tree;
}
