/*
 * Forwards a Next click to the dialog's goToNextPage method; each listener serves the one dialog
 * set at construction and ignores the event.
 */
package com.borland.primetime.wizard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NextButtonListener
    implements ActionListener
{

    private final WizardDialog dialog;

    public void actionPerformed(ActionEvent e)
    {
        dialog.goToNextPage();
    }

    NextButtonListener(WizardDialog wizardDialog)
    {
        dialog = wizardDialog;
    }
}
