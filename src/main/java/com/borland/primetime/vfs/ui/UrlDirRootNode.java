/*
 * Lazy root of a URL directory tree: its children come from the tree's root source, and reset
 * resets each child that is itself lazy.
 */
package com.borland.primetime.vfs.ui;

import com.borland.primetime.ui.LazyTreeNode;

import javax.swing.tree.TreeNode;

class UrlDirRootNode extends LazyTreeNode {

	private final UrlExplorerPage.UrlDirTree tree;

	public TreeNode[] createNodes() {
		return UrlExplorerPage.UrlDirTree.getRootSource(tree).getRootNodes();
	}

	public void reset() {
		TreeNode[] nodes = getNodes();
		for (int ii = 0; ii < nodes.length; ii++) {
			// Only LazyTreeNode children offer reset, so other children are skipped.
			if (nodes[ii] instanceof LazyTreeNode) {
				((LazyTreeNode) nodes[ii]).reset();
			}
		}
	}
	/**
	 * The PageCallback argument is ignored; this only forwards to the private constructor.
	 */
	UrlDirRootNode(
			UrlExplorerPage.UrlDirTree newTree,
			PageCallback dummy) {
		this(newTree);
	}
	private UrlDirRootNode(UrlExplorerPage.UrlDirTree newTree) {
		tree = newTree;
	}

}
