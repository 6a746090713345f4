/*
 * Asks the thread tree's tracker to restore the view order, and is disabled while the thread tree
 * floats.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

class RestoreViewOrderAction
    extends UpdateAction
{
    private final ThreadTree threadTree;

    RestoreViewOrderAction(ThreadTree tree, String name, char mnemonic, String description)
    {
        super(name, mnemonic, description);
        threadTree = tree;
    }

    public void actionPerformed(ActionEvent e)
    {
        threadTree.tracker.restoreViewOrder();
    }

    public void update(Object source)
    {
        super.update(source);
        // Only narrows the base result: a disabled base stays disabled, and a floating tree also
        // disables it.
        if (isEnabled())
            setEnabled(!threadTree.isFloating());
    }

    public int getVersion()
    {
        return 1;
    }
}
