/*
 * Routes a Back button click to the dialog given at construction by calling its goToPreviousPage;
 * the event itself is ignored.
 */
package com.borland.primetime.wizard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BackButtonListener
    implements ActionListener
{

    private final WizardDialog dialog;

    public void actionPerformed(ActionEvent e)
    {
        dialog.goToPreviousPage();
    }

    BackButtonListener(WizardDialog wizardDialog)
    {
        dialog = wizardDialog;
    }
}
