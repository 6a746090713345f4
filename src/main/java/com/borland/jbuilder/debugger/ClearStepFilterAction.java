package com.borland.jbuilder.debugger;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

class ClearStepFilterAction
    extends UpdateAction
{
    private final DebugJavaProcessTracker tracker;

    ClearStepFilterAction(DebugJavaProcessTracker _tracker, String name, char mnemonic, String description, Icon icon)
    {
        super(name, mnemonic, description, icon);
        tracker = _tracker;
    }

    /**
     * Passing false turns stepping through the tracker off; SetStepFilterAction passes true.
     */
    public void actionPerformed(ActionEvent e)
    {
        DebugJavaProcessTracker.stepTracker(tracker, false);
    }

    /**
     * Enabled state follows the same check as SetStepFilterAction.
     */
    public void update(Object obj)
    {
        setEnabled(DebugJavaProcessTracker.canStepTracker(tracker));
    }
}
