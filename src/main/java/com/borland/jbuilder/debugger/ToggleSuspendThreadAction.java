/*
 * Toggles the user-suspended state of the thread held by one thread tree node, then refreshes the
 * tracker's views and repaints the tree.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

class ToggleSuspendThreadAction extends UpdateAction {
	ToggleSuspendThreadAction(ThreadTreeNode threadNode, DebugJavaProcess process, DebugJavaProcessTracker tracker, DebugTree tree,
                        String shortText, char mnemonic, String longText, Icon icon) {
        super(shortText, mnemonic, longText, icon);
		this.threadNode = threadNode;
		this.process = process;
		this.tracker = tracker;
		this.tree = tree;
    }

	public int getVersion() {
		return 2;
	}

	public void actionPerformed(ActionEvent e) {
		process.toggleUserSuspendedThread(ThreadTreeNode.threadOf(threadNode));
		// The refresh runs after the toggle, so the views and tree read the thread's new state.
		tracker.updateViews();
		tree.repaint();
	}

	private final ThreadTreeNode threadNode;
	private final DebugJavaProcess process;
	private final DebugJavaProcessTracker tracker;
	private final DebugTree tree;
}
