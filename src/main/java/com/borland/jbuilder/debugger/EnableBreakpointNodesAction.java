/*
 * The per-node step of a bulk action over the debug tree. Each breakpoint node that reports it can
 * be enabled gets enableBreakpointAllProcesses(false) called on it.
 */
package com.borland.jbuilder.debugger;

import com.borland.jbuilder.node.JBProject;
import com.sun.jdi.VirtualMachine;

class EnableBreakpointNodesAction
    extends ForEachNodeAction
{
    private final DebugJavaProcessTracker tracker;

    EnableBreakpointNodesAction(DebugJavaProcessTracker tracker, DebugTree tree, JBProject project, String name, String description)
    {
        super(tree, project, name, description);
        this.tracker = tracker;
    }

    public void actionForEachNode(DebugTreeNode node)
    {
        // Every node handed in must be a BreakpointTreeNode, or the cast throws
        // ClassCastException.
        BreakpointTreeNode breakpoint = (BreakpointTreeNode)node;
        VirtualMachine vm = null;
        // With no tracker the VM stays null, and isEnableable is asked with null.
        if (tracker != null)
            vm = tracker.virtualMachine();
        if (breakpoint.isEnableable(vm))
            breakpoint.enableBreakpointAllProcesses(false);
    }
}
