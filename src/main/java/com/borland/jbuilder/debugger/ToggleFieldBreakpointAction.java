/*
 * Popup check item that toggles a field breakpoint's modification request, then recomputes the
 * node's enabled state and redraws its marker.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.ide.BrowserIcons;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ToggleFieldBreakpointAction extends AbstractAction {

  private final FieldBreakpointTreeNode fieldNode;

  ToggleFieldBreakpointAction(FieldBreakpointTreeNode fieldNode) {
    this.fieldNode = fieldNode;
    putValue(SHORT_DESCRIPTION, ResourceStrings.getString(49));
    putValue(LONG_DESCRIPTION, ResourceStrings.getString(48));
    boolean ok = true;
    // The item is disabled unless the node is owned by its own VM and has a modification request.
    if (!FieldBreakpointTreeNode.isOwnedBy(this.fieldNode, this.fieldNode.getVirtualMachine()) || FieldBreakpointTreeNode.getModificationRequest(this.fieldNode) == null) {
      ok = false;
    }
    if (ok) {
      // Checked only when the modification request is enabled at construction.
      if (FieldBreakpointTreeNode.getModificationRequest(this.fieldNode).isEnabled()) {
        putValue(SMALL_ICON, BrowserIcons.ICON_CHECKED);
      }
    }
    else setEnabled(false);
  }

  public void actionPerformed(ActionEvent e) {
    if (FieldBreakpointTreeNode.isOwnedBy(fieldNode, fieldNode.getVirtualMachine()) && FieldBreakpointTreeNode.getModificationRequest(fieldNode) != null) {
      FieldBreakpointTreeNode.getModificationRequest(fieldNode).setEnabled(!FieldBreakpointTreeNode.getModificationRequest(fieldNode).isEnabled());
    }
    // The node counts as enabled when either the modification request or an existing access
    // request is enabled.
    fieldNode.setEnabled(FieldBreakpointTreeNode.getModificationRequest(fieldNode).isEnabled() ||
    (FieldBreakpointTreeNode.getAccessRequest(fieldNode) != null && FieldBreakpointTreeNode.getAccessRequest(fieldNode).isEnabled()));
    // Refreshes the breakpoint's visual marker after the state change.
    fieldNode.updateVisualBreakpoint();
  }
}
