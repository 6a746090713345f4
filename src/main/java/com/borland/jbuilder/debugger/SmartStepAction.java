/*
 * Toggles the tracker's smart-step mode, and its icon and tooltip show the current mode.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.ide.BrowserIcons;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

class SmartStepAction
    extends UpdateAction
{
    private final DebugJavaProcessTracker tracker;

    SmartStepAction(DebugJavaProcessTracker tracker, String name, char mnemonic, String description, Icon icon)
    {
        super(name, mnemonic, description, icon);
        this.tracker = tracker;
    }

    private Icon getSmartStepIcon()
    {
        return tracker.useSmartStep() ? BrowserIcons.ICON_SMARTSTEP_ON : BrowserIcons.ICON_SMARTSTEP_OFF;
    }

    public void actionPerformed(ActionEvent e)
    {
        tracker.toggleSmartStep();
        // Calling update directly switches the icon and tooltip right after the toggle, without
        // waiting for the next update pass.
        update(null);
    }

    public void update(Object source)
    {
        super.update(source);
        if (isEnabled())
        {
            DebugJavaProcess process = tracker.getDebugJavaProcess();
            // Enabled when there is no process, so the mode can be set before debugging, or while
            // the process is suspended.
            setEnabled(process == null || tracker.debugJavaProcessIsSuspended());
        }
        setSmallIcon(getSmartStepIcon());
        // The tooltip is string 380 followed by 379 when smart step is on, or by 378 when it is
        // off.
        putValue("ShortDescription", ResourceStrings.getString(380) + ((tracker.useSmartStep()) ? ResourceStrings.getString(379) : ResourceStrings.getString(378)));
    }

    public int getVersion()
    {
        return 1;
    }
}
