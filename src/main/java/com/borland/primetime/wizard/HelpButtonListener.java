/*
 * Forwards a Help click to the dialog's showHelp method, using the dialog fixed at construction
 * and ignoring the event's contents.
 */
package com.borland.primetime.wizard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HelpButtonListener
    implements ActionListener
{

    private final WizardDialog dialog;

    public void actionPerformed(ActionEvent e)
    {
        dialog.showHelp();
    }

    HelpButtonListener(WizardDialog wizardDialog)
    {
        dialog = wizardDialog;
    }
}
