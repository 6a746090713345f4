/*
 * Keeps a Swing tree of menu nodes, each wrapping a CmtSubcomponent, in step with the add calls in
 * the generated jbInit method. A node keeps in addCall the call that adds its subcomponent to its
 * parent's. Constructors that take a parent node look that call up, addJbInitCall and
 * addAllJbInitCalls create it next to a sibling's call, and removeAddCall deletes it. The dump,
 * add-all, find and designer-setting walks visit a node, then its first child's chain, then the
 * next sibling's chain, so they cover the node, its subtree and every later sibling. The Item in
 * menuDesigner is shared down the tree and returned as the CmtModel.
 */
package com.borland.jbuilder.designer.menu;

import com.borland.jbuilder.cmt.CmtComponentSource;
import com.borland.jbuilder.cmt.CmtMethodCall;
import com.borland.jbuilder.cmt.CmtMethodSource;
import com.borland.jbuilder.cmt.CmtModel;
import com.borland.jbuilder.cmt.CmtModelNode;
import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.cmt.CmtValue;

import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

class MenuNode extends DefaultMutableTreeNode implements CmtModelNode {
	boolean selected;
	boolean dirty;
	CmtSubcomponent subcomponent;
	/**
	 * Shared by all nodes; counts how many more dumpIndented calls may still print.
	 */
	static int dumpRemaining;
	protected CmtMethodCall addCall;
	Item menuDesigner;

	void dumpIndented(int indentAmount) {
		// The count is tested before it drops, so a start of 20 lets 21 calls print; once it is
		// negative, the rest of the walk prints nothing.
		if (dumpRemaining-- >= 0) {
			for (int i = 0; i < indentAmount; i++)
				System.err.print("..");
			System.err.println(" " + indentAmount + " " + this + ", label:"
					+ getLabel() + " parent:" + getParentMenu());
			if (getFirstMenuChild() != null)
				getFirstMenuChild().dumpIndented(indentAmount + 1);
			if (getNextSibling() != null)
				((MenuNode) getNextSibling()).dumpIndented(indentAmount);
		}
	}

	String getLabel() {
		// Falls back to resource 26 when there is no subcomponent or no label property; a label
		// property holding null still returns null.
		if (subcomponent != null) {
			CmtPropertyState propertyState = subcomponent
					.getPropertyState("label");
			if (propertyState != null)
				return (String) propertyState.getValue();
		}
		return MenuResources.getResource(26);
	}

	// Prints at most 20 nodes of the tree to stderr.
	void dumpTree() {
		dumpRemaining = 20;
		dumpIndented(0);
	}

	void removeAddCall(CmtComponentSource source) {
		CmtMethodSource method = source
				.getMethod("jbInit");
		// Both the jbInit method and a recorded call must exist; otherwise nothing is removed and
		// addCall keeps its value.
		if (method != null && addCall != null) {
			method.removeMethodCall(addCall);
			addCall = null;
		}
	}

	void addMethodCall(CmtMethodSource method,
			CmtMethodCall previous, boolean before) {
		// Needs a MenuNode parent, because the parent's subcomponent is the receiver of the
		// generated add call; the single argument is this node's subcomponent.
		MenuNode parent = getParentMenu();
		addCall = method.addMethodCall(previous, before,
				previous != null, parent.getSubcomponent(),
				"add");
		addCall.addArgument(null, false, subcomponent);
	}

	// Inserts this node's add call into jbInit next to a sibling's add call.
	void addJbInitCall(CmtComponentSource source) {
		CmtMethodSource method = source
				.getMethod("jbInit");
		if (method != null) {
			// Anchors after the previous sibling's call, else before the next sibling's, else with
			// no anchor, so jbInit order follows tree order; the parent must already be a
			// MenuNode.
			if (getPreviousSiblingNode() != null)
				addMethodCall(method,
						getPreviousSiblingNode().getAddCall(), false);
			else if (getNextSibling() != null)
				addMethodCall(method,
						((MenuNode) getNextSibling()).getAddCall(), true);
			else
				addMethodCall(method, null, false);
		}
	}

	// Looks up the existing jbInit call that adds this node's subcomponent to the given parent.
	void findAddCall(CmtSubcomponent parentComponent) {
		if (parentComponent == null)
			return;
		CmtMethodSource method = getComponentSource()
				.getMethod("jbInit");
		if (method != null) {
			CmtMethodCall[] methodCalls = method
					.getMethodCalls();
			for (int i = 0; i < methodCalls.length; i++) {
				// Matches only parentComponent.add calls with exactly one argument that is this
				// node's subcomponent; the first match wins, and with no match addCall stays as it
				// was.
				if (methodCalls[i].getSubcomponent() == parentComponent
						&& methodCalls[i].getMethodName().equals("add")) {
					CmtValue[] arguments = methodCalls[i]
							.getArguments();
					if (arguments.length == 1
							&& (arguments[0].getSubcomponent() == subcomponent)) {
						addCall = methodCalls[i];
						break;
					}
				}
			}
		}
	}

	void addAllJbInitCalls(CmtComponentSource source) {
		// Runs in preorder: this node, then its children, then later siblings. By the time a node
		// runs, its previous sibling already holds the new addCall it anchors on.
		addJbInitCall(source);
		if (getFirstMenuChild() != null)
			getFirstMenuChild().addAllJbInitCalls(source);
		if (getNextSibling() != null)
			((MenuNode) getNextSibling())
					.addAllJbInitCalls(source);
	}

	MenuNode findNode(CmtSubcomponent subcomponent, boolean findByName) {
		// Matching by name needs both subcomponents non-null with equal names; matching by
		// identity lets a null subcomponent match a node that has none.
		if (findByName && subcomponent != null && this.subcomponent != null
				&& this.subcomponent.getName().equals(subcomponent.getName()))
			return this;
		if (!findByName && subcomponent == getSubcomponent())
			return this;
		// Searches the children, then the rest of the sibling chain; the first hit is returned.
		Enumeration enumeration = children();
		while (enumeration.hasMoreElements()) {
			MenuNode menuNode = ((MenuNode) enumeration.nextElement())
					.findNode(subcomponent, findByName);
			if (menuNode != null)
				return menuNode;
		}
		return (getNextSibling() != null ? ((MenuNode) getNextSibling())
				.findNode(subcomponent, findByName) : null);
	}

	CmtComponentSource getComponentSource() {
		CmtComponentSource source = null;
		try {
			// Any failure, including a missing subcomponent, is logged and gives null.
			source = getSubcomponent().getOuterComponent();
		} catch (Exception exception) {
			System.err
					.println("UNEXPECTED ERROR: Unable to retrieve the component source for "
							+ this);
			exception.printStackTrace();
		}
		return source;
	}

	void commit() {
		menuDesigner.commit();
	}

	MenuNode getRootNode() {
		MenuNode node = null;
		try {
			node = this;
			while (node != null) {
				TreeNode parent = node.getParent();
				// Stops at the topmost MenuNode even when the Swing tree continues above it with
				// other node types.
				if (parent == null || !(parent instanceof MenuNode))
					break;
				// A node that is its own parent would loop forever, so the climb gives up and
				// returns null.
				if (node == node.getParent()) {
					System.err.println("UNEXPECTED ERROR: INCONSISTENT TREE");
					return null;
				}
				node = (MenuNode) parent;
			}
		} catch (Exception exception) {
			System.err
					.println("UNEXPECTED ERROR: Unable to retrieve the root menu node for "
							+ this);
			exception.printStackTrace();
			node = null;
		}
		return node;
	}

	MenuNode getFirstMenuChild() {
		// isLeaf is true when there are no children, so an empty node gives null where
		// getFirstChild would throw NoSuchElementException.
		return (isLeaf() ? null : (MenuNode) super.getFirstChild());
	}

	MenuNode getParentMenu() {
		return ((super.getParent() instanceof MenuNode) ? (MenuNode) super
				.getParent() : null);
	}

	MenuNode getPreviousSiblingNode() {
		// Casts getParent, so this fails on a node without a MenuNode parent; the first child gets
		// null.
		return (MenuNode) ((MenuNode) getParent()).getChildBefore(this);
	}

	public boolean isDesignable() {
		return true;
	}

	public String getTag() {
		return null;
	}

	public CmtSubcomponent getSubcomponent() {
		return subcomponent;
	}

	public CmtModel getCmtModel() {
		return menuDesigner;
	}

	public String toString() {
		// Example: name menuItem1 with label Open gives menuItem1 "Open"; an empty or null label
		// leaves just the name.
		if (subcomponent == null)
			return MenuResources.getResource(27);
		CmtPropertyState propertyState = subcomponent
				.getPropertyState("label");
		String name = subcomponent.getName();
		if (propertyState != null) {
			String label = (String) propertyState.getValue();
			if (label != null && label.length() != 0)
				name += " \"" + label + '"';
		}
		return name;
	}

	MenuNode(Item menuDesigner) {
		dirty = false;
		selected = false;
		this.menuDesigner = menuDesigner;
	}

	MenuNode(CmtSubcomponent subcomponent, Item menuDesigner) {
		dirty = false;
		selected = false;
		this.subcomponent = subcomponent;
		this.menuDesigner = menuDesigner;
		// Dereferences subcomponent, so passing null throws NullPointerException.
		subcomponent.getLiveInstance();
	}

	MenuNode(CmtSubcomponent subcomponent, Item menuDesigner,
			CmtModelNode parentNode) {
		dirty = false;
		selected = false;
		this.subcomponent = subcomponent;
		this.menuDesigner = menuDesigner;
		// subcomponent is assigned first because findAddCall matches calls against it.
		if (parentNode != null)
			findAddCall(parentNode.getSubcomponent());
		subcomponent.getLiveInstance();
	}

	Item getMenuDesigner() {
		return menuDesigner;
	}

	void setMenuDesigner(Item menuDesigner) {
		this.menuDesigner = menuDesigner;
		// Covers the subtree and every later sibling, like the other chain walks.
		Enumeration enumeration = children();
		while (enumeration.hasMoreElements())
			((MenuNode) enumeration.nextElement()).setMenuDesigner(menuDesigner);
		if (getNextSibling() != null)
			((MenuNode) getNextSibling()).setMenuDesigner(menuDesigner);
	}

	void setAddCall(CmtMethodCall call) {
		addCall = call;
	}

	CmtMethodCall getAddCall() {
		return addCall;
	}

	void setDirty(boolean value) {
		dirty = value;
	}

	void setSelected(boolean value) {
		selected = value;
	}

	boolean isDirty() {
		return dirty;
	}

	boolean isSelected() {
		return selected;
	}

	MenuNode(CmtMethodCall call) {
		dirty = false;
		selected = false;
		addCall = call;
	}

	MenuNode() {
		dirty = false;
		selected = false;
	}

	MenuNode(CmtSubcomponent component) {
		dirty = false;
		selected = false;
		subcomponent = component;
		subcomponent.getLiveInstance();
	}

	static {
		// At 0, a direct dumpIndented call still prints one node before the count goes negative.
		dumpRemaining = 0;
	}
}
