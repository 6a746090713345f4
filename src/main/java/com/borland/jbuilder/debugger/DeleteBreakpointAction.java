/*
 * Hands deletion to the breakpoint tree's own delete action and adds the Delete key as the
 * accelerator.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

class DeleteBreakpointAction
    extends UpdateAction
{
    private final BreakpointTree breakpointTree;

    /**
     * The accelerator is the Delete key, with no modifiers.
     */
    DeleteBreakpointAction(BreakpointTree breakpointTree, String name, char mnemonic, String description)
    {
        super(name, mnemonic, description);
        this.breakpointTree = breakpointTree;
        putValue("Accelerator", KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
    }

    /**
     * The event goes unchanged to the tree's delete action, so this class holds no deletion logic
     * of its own.
     */
    public void actionPerformed(ActionEvent e)
    {
        (breakpointTree.getDeleteAction()).actionPerformed(e);
    }
}
