/*
 * Toggles the access request of one field breakpoint node, but only when the node is owned by its
 * virtual machine and has an access request. The node's enabled state is then recomputed and its
 * visual breakpoint is redrawn. The constructor shows a checked icon while that access request is
 * enabled, and disables the action when there is no owned access request.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.ide.BrowserIcons;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

class ToggleFieldBreakpointAction2 extends AbstractAction {
    private final FieldBreakpointTreeNode breakpointNode;

    public void actionPerformed(ActionEvent e) {
        if (FieldBreakpointTreeNode.isOwnedBy(breakpointNode, breakpointNode.getVirtualMachine()) && FieldBreakpointTreeNode.getAccessRequest(breakpointNode) != null) {
	  FieldBreakpointTreeNode.getAccessRequest(breakpointNode).setEnabled(!FieldBreakpointTreeNode.getAccessRequest(breakpointNode).isEnabled());
	  // The node is enabled if either request is enabled. For example, turning access off while a
	  // modification request is enabled keeps the node enabled; with no modification request, the
	  // node becomes disabled.
	  breakpointNode.setEnabled(FieldBreakpointTreeNode.getAccessRequest(breakpointNode).isEnabled() ||
			      FieldBreakpointTreeNode.getModificationRequest(breakpointNode) != null && FieldBreakpointTreeNode.getModificationRequest(breakpointNode).isEnabled());
	  breakpointNode.updateVisualBreakpoint();
	}
    }

    ToggleFieldBreakpointAction2(FieldBreakpointTreeNode breakpointNode) {
	this.breakpointNode = breakpointNode;
	putValue(Action.SHORT_DESCRIPTION, ResourceStrings.getString(47));
	putValue(Action.LONG_DESCRIPTION, ResourceStrings.getString(46));
	if (FieldBreakpointTreeNode.isOwnedBy(breakpointNode, breakpointNode.getVirtualMachine()) && FieldBreakpointTreeNode.getAccessRequest(breakpointNode) != null) {
	if (FieldBreakpointTreeNode.getAccessRequest(breakpointNode).isEnabled()) {
	  putValue(Action.SMALL_ICON, BrowserIcons.ICON_CHECKED);
	}
      }
      else {
	setEnabled(false);
      }
    }
}
