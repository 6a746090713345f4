/*
 * Opens the add-watch dialog on the active browser with an empty expression, for one tracker, and
 * only while that tracker's debug process is suspended.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.ide.Browser;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

class AddWatchAction3
    extends UpdateAction
{
    private final DebugJavaProcessTracker tracker;

    AddWatchAction3(DebugJavaProcessTracker tracker, String name, char mnemonic, String description, Icon icon)
    {
        super(name, mnemonic, description, icon);
        this.tracker = tracker;
    }

    public void actionPerformed(ActionEvent e)
    {
        // Suspension is checked again here because the process can resume after update last set
        // the enabled state.
        if (tracker.debugJavaProcessIsSuspended())
            AddWatchDialog.showAddWatchDialog(Browser.getActiveBrowser(), "", tracker);
    }

    public void update(Object source)
    {
        setEnabled(tracker.debugJavaProcessIsSuspended());
    }
}
