/*
 * Asks the breakpoint tree's model to create a class breakpoint with an empty class name, using
 * the tree as the parent component.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

class ClassBreakpointAction
    extends UpdateAction
{
    private final BreakpointTree breakpointTree;

    ClassBreakpointAction(BreakpointTree breakpointTree, String name, char mnemonic, String description, Icon icon)
    {
        super(name, mnemonic, description, icon);
        this.breakpointTree = breakpointTree;
    }

    public void actionPerformed(ActionEvent e)
    {
        // The model is taken from the tree on each click, not cached in the action.
        BreakpointTreeModel model = breakpointTree.getBreakpointTreeModel();
        model.createClassBreakpoint(breakpointTree, "");
    }

    public int getVersion()
    {
        return 1;
    }
}
