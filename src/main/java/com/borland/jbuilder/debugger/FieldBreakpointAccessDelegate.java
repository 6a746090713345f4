package com.borland.jbuilder.debugger;

import com.sun.jdi.event.Event;

/**
 * Passes a field breakpoint hit on to the debug process.
 */
class FieldBreakpointAccessDelegate implements DebugEventDelegate {

    /**
     * Delegate that reports an access hit on a field breakpoint to the debug process, passing the
     * node's disable message.
     */
    private final FieldBreakpointTreeNode node;

    FieldBreakpointAccessDelegate(FieldBreakpointTreeNode node) {
        this.node = node;
    }

    public void handleDebugEvent(DebugJavaProcess process, Event event) {
        process.handleBreakpointOccurred(node, FieldBreakpointTreeNode.getDisableMessageOf(node));
    }
}
