/*
 * Turns the watch of one primitive tree node into a new watch on the tracker. It clears the node's
 * reference-watch flag, duplicates the descriptor using its own expression, and creates that copy
 * in the active browser for the node's variable.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.ide.Browser;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

class CreateWatchFromExpressionAction extends UpdateAction {

	CreateWatchFromExpressionAction(PrimitiveTreeNode node, DebugJavaProcessTracker tracker, String shortText, char mnemonic, String longText, Icon icon) {
		super(shortText, mnemonic, longText, icon);
		this.node = node;
		this.tracker = tracker;
	}

	public int getVersion() {
		return 1;
	}

	public void actionPerformed(ActionEvent e) {
		// The flag is cleared on the node's original descriptor, and this happens before the
		// duplicate passed on below is made.
		PrimitiveTreeNode.accessWatchDescriptor(node).setReferenceWatch(false);
		tracker.createWatch(Browser.getActiveBrowser(), PrimitiveTreeNode.accessWatchDescriptor(node).duplicate(PrimitiveTreeNode.accessWatchDescriptor(node).getExpr()), PrimitiveTreeNode.accessVariable(node));
	}

	private final PrimitiveTreeNode node;
	private final DebugJavaProcessTracker tracker;
}
