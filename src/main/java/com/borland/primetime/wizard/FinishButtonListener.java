/*
 * Forwards a Finish click to the dialog's finishWizard method; the dialog reference is fixed at
 * construction and the event is ignored.
 */
package com.borland.primetime.wizard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FinishButtonListener
    implements ActionListener
{

    private final WizardDialog dialog;

    public void actionPerformed(ActionEvent e)
    {
        dialog.finishWizard();
    }

    FinishButtonListener(WizardDialog wizardDialog)
    {
        dialog = wizardDialog;
    }
}
