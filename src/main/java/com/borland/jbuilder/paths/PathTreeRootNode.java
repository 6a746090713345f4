package com.borland.jbuilder.paths;

import com.borland.primetime.ide.BrowserIcons;

import java.io.File;

/**
 * The hidden root of the path chooser's tree; its children are the filesystem roots.
 */
class PathTreeRootNode extends PathTreeNode {

	protected void addChildren() {
		File[] roots = File.listRoots();
		// File.listRoots returns null when the roots can't be found; the node then has no
		// children.
		if (roots == null) return;
		for (int i = 0; i < roots.length; i++)
			children.add(new FileTreeNode(roots[i], BrowserIcons.ICON_FOLDER));
	}

	public String toString() {
		return "";
	}
}
