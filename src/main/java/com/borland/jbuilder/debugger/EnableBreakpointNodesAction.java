package com.borland.jbuilder.debugger;

import com.borland.jbuilder.node.JBProject;
import com.sun.jdi.VirtualMachine;

class EnableBreakpointNodesAction
    extends ForEachNodeAction
{
    private final DebugJavaProcessTracker tracker;

    EnableBreakpointNodesAction(DebugJavaProcessTracker _tracker, DebugTree debugtree, JBProject jbproject, String name, String description)
    {
        super(debugtree, jbproject, name, description);
        tracker = _tracker;
    }

    /**
     * With no tracker the virtual machine stays null, and it is passed to the enable check anyway.
     */
    public void actionForEachNode(DebugTreeNode debugtreenode)
    {
        BreakpointTreeNode breakpointtreenode = (BreakpointTreeNode)debugtreenode;
        VirtualMachine virtualmachine = null;
        if (tracker != null)
            virtualmachine = tracker.virtualMachine();
        // The false argument is passed for every enableable node and applies to all processes.
        if (breakpointtreenode.isEnableable(virtualmachine))
            breakpointtreenode.enableBreakpointAllProcesses(false);
    }
}
