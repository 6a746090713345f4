package com.borland.jbuilder.debugger;

import com.sun.jdi.event.Event;

/**
 * Passes a field breakpoint hit on to the debug process.
 */
class FieldBreakpointModificationDelegate implements DebugEventDelegate {

    /**
     * Delegate that reports a modification hit on a field breakpoint, passing the node's enable
     * message.
     */
    private final FieldBreakpointTreeNode node;

    FieldBreakpointModificationDelegate(FieldBreakpointTreeNode node) {
        this.node = node;
    }

    public void handleDebugEvent(DebugJavaProcess process, Event event) {
        process.handleBreakpointOccurred(node, FieldBreakpointTreeNode.getEnableMessageOf(node));
    }

}
