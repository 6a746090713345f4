/*
 * For each node handed to it, casts the node to BreakpointTreeNode and calls
 * disableBreakpointForConfiguration, passing the action's short text and the disable flag fixed at
 * construction. ConfigurationBreakpointActionGroup builds these actions with a run configuration's
 * name.
 */
package com.borland.jbuilder.debugger;

import com.borland.jbuilder.node.JBProject;

class DisableBreakpointForConfigurationAction extends ForEachNodeAction {
    private final boolean disable;

    DisableBreakpointForConfigurationAction(boolean disable,
                                            DebugTree debugTree,
                                            JBProject project, String name,
                                            String tip) {
      super(debugTree, project, name, tip);
      this.disable = disable;
    }


    public void actionForEachNode(DebugTreeNode currentTreeNode) {
      ((BreakpointTreeNode)currentTreeNode).disableBreakpointForConfiguration(this.getShortText(), this.disable);
    }
}
