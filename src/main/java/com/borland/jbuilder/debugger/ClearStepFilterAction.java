/*
 * Calls the tracker's static step helper with false, and SetStepFilterAction passes true instead.
 * The action is enabled only when canStepTracker allows it for the same tracker.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

class ClearStepFilterAction
    extends UpdateAction
{
    private final DebugJavaProcessTracker tracker;

    ClearStepFilterAction(DebugJavaProcessTracker tracker, String name, char mnemonic, String description, Icon icon)
    {
        super(name, mnemonic, description, icon);
        this.tracker = tracker;
    }

    public void actionPerformed(ActionEvent e)
    {
        DebugJavaProcessTracker.stepTracker(tracker, false);
    }

    public void update(Object source)
    {
        setEnabled(DebugJavaProcessTracker.canStepTracker(tracker));
    }
}
