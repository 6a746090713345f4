package com.borland.jbuilder.paths;

import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import javax.swing.Icon;

/**
 * Tree node for a Url; its children are looked up through the VFS.
 */
class UrlTreeNode extends PathTreeNode {

	/**
	 * This name is what the nodes are sorted by and what findPath searches for.
	 */
	public String toString() {
		return url.getName();
	}

	/**
	 * Runs once, from checkChildren. Children get no icon, so the renderer falls back to its
	 * closed folder icon.
	 */
	protected void addChildren() {
		Url[] children = VFS.getChildren(url, VFS.FILTER_DIRECTORIES);
		for (int i=0; i<children.length; i++)
			this.children.add(new UrlTreeNode(children[i], null));
	}

	public Url getUrl() {
		return url;
	}

	private Url url;

	public UrlTreeNode(Url url, Icon icon) {
		this.url = url;
		this.icon = icon;
	}
}
