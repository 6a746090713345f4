/*
 * Serves as the base for lazily built tree nodes. The first accessor that calls checkChildren has
 * the subclass fill children through addChildren, then sorts them by toString ignoring case.
 * findPath relies on that order to binary-search each slash-separated name segment. getParent
 * returns null, so nodes keep no parent link.
 */
package com.borland.jbuilder.paths;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;

import javax.swing.Icon;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Tree node whose children are created on first use and kept sorted by name
 */
abstract class PathTreeNode implements TreeNode {
	protected Icon icon;
	protected ArrayList children;
	
	private Comparator comparator = new PathNodeNameComparator(this);

	public boolean getAllowsChildren() {
		return true;
	}
	
	public boolean isLeaf() {
		// Until children are built, the node reports that it is not a leaf, so it shows as
		// expandable without building them.
		if (children == null) return false;
		checkChildren();
		return children.size() == 0;
	}

	public int getChildCount() {
		checkChildren();
		return children.size();
	}
	
	public TreeNode getChildAt(int childIndex) {
		checkChildren();
		return (TreeNode)children.get(childIndex);
	}

	public TreeNode getParent() {
		return null;
	}
	
	public int getIndex(TreeNode node) {
		return children.indexOf(node);
	}
	
	public Enumeration children() {
		checkChildren();
		return new ArrayListEnumeration(children);
	}
	
	public Icon getIcon() {
		return icon;
	}

	protected void checkChildren() {
		if (children == null) {
			children = new ArrayList();
			addChildren();
			Collections.sort(children, comparator);
		}
	}
	
	protected abstract void addChildren(); 

	public TreePath findPath(TreePath parentPath, String name) {
		checkChildren();
		int i = name.indexOf('/');
		String n = null, remaining = null;
		if (i == -1)
			n = name;
		else {
			n = name.substring(0, i);
			remaining = name.substring(i + 1);
		}
		// a drive name such as "C:" is shown as "C:\"
		if (n.length() == 2 && n.charAt(1) == ':')
			n += String.valueOf('\\');
		if (n.length() == 0)
			n = "/";
		// For example, "c:/Temp" looks up "c:\" here and then "Temp" in that child; matching
		// compares toString values and ignores case.
		int index = Collections.binarySearch(children, n, comparator);
		// With no match, the deepest path found so far is returned.
		if (index < 0) return parentPath;
		PathTreeNode c = (PathTreeNode)children.get(index);
		TreePath p = parentPath.pathByAddingChild(c);
		if (remaining == null) return p;
		return c.findPath(p, remaining);
	}
}
