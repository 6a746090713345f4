/*
 * Menu tree node that refuses children; each constructor defers to the matching MenuNode
 * constructor, then turns off child support.
 */
package com.borland.jbuilder.designer.menu;

import com.borland.jbuilder.cmt.CmtSubcomponent;

class LeafMenuNode extends MenuNode {
	LeafMenuNode(CmtSubcomponent subcomponent) {
		super(subcomponent);
		setAllowsChildren(false);
	}

	LeafMenuNode(CmtSubcomponent subcomponent, Item menuDesigner) {
		super(subcomponent, menuDesigner);
		setAllowsChildren(false);
	}

	LeafMenuNode(Item menuDesigner) {
		super(menuDesigner);
		setAllowsChildren(false);
	}
}
