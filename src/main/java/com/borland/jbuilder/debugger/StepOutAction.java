/*
 * Steps out of the current frame. It can be bound to one tracker or, through the null-tracker
 * constructor, to whatever getCurrent returns at call time. The action, its browser entry point
 * and update all resolve the tracker through tracker().
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

class StepOutAction
    extends BrowserAction
{
    private final DebugJavaProcessTracker tracker;

    StepOutAction(DebugJavaProcessTracker tracker, String name, char mnemonic, String description, Icon icon)
    {
        super(name, mnemonic, description, icon);
        this.tracker = tracker;
    }

    public void actionPerformed(ActionEvent e)
    {
        DebugJavaProcessTracker current = tracker();
        // The step check is repeated here, so a click after the process stopped being steppable
        // does nothing.
        if (current != null && current.debugJavaProcessCanStep())
            current.stepOut();
    }

    public void update(Object source)
    {
        if (tracker() == null) {
            setEnabled(false);
            return;
        }
        // Enabled only when a session exists and its process can step.
        setEnabled(tracker().debugJavaProcessCanStep());
    }

    /**
     * The Run menu's form: it works on the current debug session.
     */
    StepOutAction(String name, char mnemonic, String description, Icon icon)
    {
        this(null, name, mnemonic, description, icon);
    }

    private DebugJavaProcessTracker tracker()
    {
        // A bound tracker takes priority; otherwise the current one is looked up on every call.
        return tracker != null ? tracker : DebugJavaProcessTracker.getCurrent();
    }

    public void actionPerformed(Browser browser)
    {
        // Reuses the event handler with a null event, which that handler never reads.
        if (tracker() != null)
            actionPerformed((java.awt.event.ActionEvent)null);
    }
}
