/*
 * Reacts to the dialog closing by telling its wizard the run is complete.
 */
package com.borland.primetime.wizard;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseListener extends WindowAdapter
{

    private final WizardDialog dialog;

    public void windowClosed(WindowEvent e)
    {
        if(dialog.wizard != null)
        {
            dialog.wizard.wizardCompleted();
            // Clearing the field after the call means a later window-closed event skips
            // wizardCompleted instead of repeating it.
            dialog.wizard = null;
        }
    }

    WindowCloseListener(WizardDialog wizardDialog)
    {
        dialog = wizardDialog;
    }
}
