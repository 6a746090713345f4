/*
 * Asks the breakpoint tree's model to create a line breakpoint with an empty name, -1, and no Url
 * or Gutter, using the tree as the parent component.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.editor.Gutter;
import com.borland.primetime.vfs.Url;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.Icon;

class LineBreakpointAction
    extends UpdateAction
{
    private final BreakpointTree breakpointTree;

    LineBreakpointAction(BreakpointTree tree, String name, char mnemonic, String description, Icon icon)
    {
        super(name, mnemonic, description, icon);
        breakpointTree = tree;
        // Enabled from construction, and this class never disables it.
        setEnabled(true);
    }

    public void actionPerformed(ActionEvent e)
    {
        BreakpointTreeModel model = breakpointTree.getBreakpointTreeModel();
        // The casts on the null arguments fix which createLineBreakpoint overload the compiler
        // picks.
        model.createLineBreakpoint((Component)breakpointTree, "", -1, (Url)null, (Gutter)null);
    }
}
