package com.borland.jbuilder.debugger;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

class PauseAction
    extends UpdateAction
{
    private final DebugJavaProcessTracker tracker;

    PauseAction(DebugJavaProcessTracker _tracker, String name, char mnemonic, String description, Icon icon)
    {
        super(name, mnemonic, description, icon);
        tracker = _tracker;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        tracker.pause();
    }

    public void update(Object obj)
    {
        setEnabled(tracker.debugJavaProcessIsNotSuspended());
    }
}
