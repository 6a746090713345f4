/*
 * Menu node whose jbInit call is addSeparator on the parent's subcomponent, with no argument,
 * rather than add with its own subcomponent. The inherited addJbInitCall still picks the anchor
 * from the neighbouring siblings.
 */
package com.borland.jbuilder.designer.menu;

import com.borland.jbuilder.cmt.CmtComponentSource;
import com.borland.jbuilder.cmt.CmtMethodCall;
import com.borland.jbuilder.cmt.CmtMethodSource;
import com.borland.jbuilder.cmt.CmtSubcomponent;

class SeparatorNode extends MenuNode {
	void addMethodCall(CmtMethodSource method, CmtMethodCall previous, boolean before) {
		MenuNode parent = getParentMenu();
		// The third flag is always true here, whereas MenuNode passes whether an anchor call
		// exists.
		addCall = method.addMethodCall(previous, before, true, parent.getSubcomponent(), "addSeparator");
	}

	void addJbInitCall(CmtComponentSource source) {
		super.addJbInitCall(source);
	}

	SeparatorNode(Item menuDesigner) {
		super(menuDesigner);
	}

	SeparatorNode(CmtSubcomponent subcomponent) {
		super(subcomponent);
	}

	SeparatorNode(CmtSubcomponent subcomponent, Item menuDesigner) {
		super(subcomponent, menuDesigner);
	}

	SeparatorNode(CmtMethodCall call) {
		super(call);
	}
}
