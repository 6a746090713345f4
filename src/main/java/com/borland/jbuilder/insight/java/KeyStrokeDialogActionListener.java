/*
 * Gives a component's ActionListener slot a route to the dialog: each action event is passed
 * unchanged to dialogActionPerformed on the dialog fixed at construction, so the dialog decides
 * what the event means.
 */
package com.borland.jbuilder.insight.java;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Forwards action events to the key stroke dialog.
class KeyStrokeDialogActionListener implements ActionListener
{
    private final JavaInsightKeyStrokeDialog dialog;

    KeyStrokeDialogActionListener(JavaInsightKeyStrokeDialog dialog)
    {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent actionEvent)
    {
        dialog.dialogActionPerformed(actionEvent);
    }
}
