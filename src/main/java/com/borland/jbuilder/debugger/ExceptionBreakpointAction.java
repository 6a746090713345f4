/*
 * Asks the breakpoint tree's model to create an exception breakpoint with an empty name and the
 * flags true and false, using the tree as the parent component.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

class ExceptionBreakpointAction
    extends UpdateAction
{
    private final BreakpointTree breakpointTree;

    ExceptionBreakpointAction(BreakpointTree tree, String name, char mnemonic, String description, Icon icon)
    {
        super(name, mnemonic, description, icon);
        breakpointTree = tree;
    }

    public void actionPerformed(ActionEvent e)
    {
        // The model is taken from the tree on each click, not cached.
        BreakpointTreeModel model = breakpointTree.getBreakpointTreeModel();
        model.createExceptionBreakpoint(breakpointTree, "", true, false);
    }

    public int getVersion()
    {
        return 1;
    }
}
