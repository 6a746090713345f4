/*
 * Handles a Cancel click by disposing the dialog it holds; AWT then delivers a window-closed event
 * to any registered window listeners.
 */
package com.borland.primetime.wizard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelButtonListener
    implements ActionListener
{

    private final WizardDialog dialog;

    public void actionPerformed(ActionEvent e)
    {
        dialog.dispose();
    }

    CancelButtonListener(WizardDialog wizardDialog)
    {
        dialog = wizardDialog;
    }
}
