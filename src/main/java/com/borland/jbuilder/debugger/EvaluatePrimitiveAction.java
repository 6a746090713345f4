/*
 * Prompts for a new value of the same type as one primitive tree node's current value. If a value
 * comes back, it is applied to the node through the tracker and tree.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.actions.UpdateAction;
import com.sun.jdi.PrimitiveValue;

import java.awt.event.ActionEvent;

class EvaluatePrimitiveAction extends UpdateAction {
	EvaluatePrimitiveAction(PrimitiveTreeNode node, DebugJavaProcessTracker tracker, DebugTree tree, String shortText, char mnemonic, String longText) {
		super(shortText, mnemonic, longText);
		this.node = node;
		this.tracker = tracker;
		this.tree = tree;
	}

	public int getVersion() {
		return 1;
	}

	public void actionPerformed(ActionEvent e) {
		PrimitiveValue newValue = PrimitiveTreeNode.accessPromptForValue(node, tracker, PrimitiveTreeNode.accessValue(node).type());
		// A null result from the prompt leaves the node unchanged.
		if (newValue != null)
			PrimitiveTreeNode.accessApplyNewValue(node, tracker, tree, newValue);
	}

	private final PrimitiveTreeNode node;
	private final DebugJavaProcessTracker tracker;
	private final DebugTree tree;
}
