package com.borland.jbuilder.debugger;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

class StepOutAction
    extends UpdateAction
{
    private final DebugJavaProcessTracker tracker;

    StepOutAction(DebugJavaProcessTracker _tracker, String name, char mnemonic, String description, Icon icon)
    {
        super(name, mnemonic, description, icon);
        tracker = _tracker;
    }

    /**
     * Checked again here because the action can fire after the last update, when stepping is no
     * longer possible.
     */
    public void actionPerformed(ActionEvent actionevent)
    {
        if (tracker.debugJavaProcessCanStep())
            tracker.stepOut();
    }

    /**
     * Enabled only while the tracked process can step.
     */
    public void update(Object obj)
    {
        setEnabled(tracker.debugJavaProcessCanStep());
    }
}
