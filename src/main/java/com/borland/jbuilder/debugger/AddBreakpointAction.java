/*
 * Sets a field breakpoint on the field behind a reference tree node. It is enabled only while the
 * base class enables it and the tracker reports that field breakpoints can be created.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

class AddBreakpointAction extends UpdateAction {
  private final ReferenceTreeNode node;
  private final DebugJavaProcessTracker tracker;

  AddBreakpointAction(ReferenceTreeNode node, DebugJavaProcessTracker tracker,
                 String longdesc, char mnemonic, String shortdesc, Icon icon) {
    super(longdesc, mnemonic, shortdesc, icon);
    this.node = node;
    this.tracker = tracker;
  }

  public void actionPerformed(ActionEvent e) {
    // The node's variable is cast to FieldVariable, so this only works for nodes that hold a
    // field.
    tracker.createFieldBreakpoint( ( (FieldVariable) ReferenceTreeNode.getVariable(node)).getField());
  }

  public void update(Object context) {
    super.update(context);
    if (isEnabled()) {
      setEnabled(tracker.canCreateFieldBreakpoints());
    }
  }

  public int getVersion() {
    return 1;
  }
}
