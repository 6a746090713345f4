package com.borland.jbuilder.debugger;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

class ResetAction
    extends BrowserAction
{
    private final DebugJavaProcessTracker tracker;

    ResetAction(DebugJavaProcessTracker tracker, String name, char mnemonic, String description, Icon icon)
    {
        super(name, mnemonic, description, icon);
        this.tracker = tracker;
    }

    public void actionPerformed(ActionEvent e)
    {
        // a key may press it while no session runs
        if (tracker() != null)
            tracker().reset();
    }

    public void update(Object source)
    {
        // With no session the action is off; with one, it is on only while it has a Java process.
        if (tracker() == null) {
            setEnabled(false);
            return;
        }
        setEnabled(tracker().getJavaProcess() != null);
    }

    /**
     * The Run menu's form: it works on the current debug session.
     */
    ResetAction(String name, char mnemonic, String description, Icon icon)
    {
        this(null, name, mnemonic, description, icon);
    }

    private DebugJavaProcessTracker tracker()
    {
        // When no tracker was given, the current session is looked up on each call, so the menu
        // follows session changes.
        return tracker != null ? tracker : DebugJavaProcessTracker.getCurrent();
    }

    public void actionPerformed(Browser browser)
    {
        // The event handler does not read the event, so null is passed.
        actionPerformed((java.awt.event.ActionEvent)null);
    }
}
