/*
 * Tied to one primitive tree node; performing it asks the tracker to create a field breakpoint on
 * that node's field. It is enabled only if the superclass allows it and the tracker reports it can
 * create field breakpoints.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

class CreateFieldBreakpointAction extends UpdateAction {
    CreateFieldBreakpointAction(PrimitiveTreeNode node, DebugJavaProcessTracker tracker, String shortText, char mnemonic, String longText, Icon icon) {
        super(shortText, mnemonic, longText, icon);
        this.node = node;
        this.tracker = tracker;
    }

    public int getVersion() {
        return 1;
    }

    public void actionPerformed(ActionEvent e) {
        // The cast requires the node's variable to be a FieldVariable; any other Variable type
        // throws ClassCastException here.
        FieldVariable variable = (FieldVariable)PrimitiveTreeNode.accessVariable(node);
        tracker.createFieldBreakpoint(variable.getField());
    }

    public void update(Object source) {
        super.update(source);
        if(isEnabled())
            setEnabled(tracker.canCreateFieldBreakpoints());
    }

    private final PrimitiveTreeNode node;
    private final DebugJavaProcessTracker tracker;
}
