/*
 * Calls the static step helper with true, where ClearStepFilterAction passes false. It is enabled
 * only when canStepTracker allows it for its tracker.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

class SetStepFilterAction
    extends UpdateAction
{
    private final DebugJavaProcessTracker tracker;

    SetStepFilterAction(DebugJavaProcessTracker tracker, String name, char mnemonic, String description, Icon icon)
    {
        super(name, mnemonic, description, icon);
        this.tracker = tracker;
    }

    public void actionPerformed(ActionEvent e)
    {
        DebugJavaProcessTracker.stepTracker(tracker, true);
    }

    public void update(Object source)
    {
        setEnabled(DebugJavaProcessTracker.canStepTracker(tracker));
    }
}
