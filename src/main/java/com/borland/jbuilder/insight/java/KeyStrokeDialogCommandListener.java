/*
 * Each action event goes unchanged to the static
 * JavaInsightKeyStrokeDialog.commandActionPerformed, along with the dialog stored at construction,
 * so every event from this listener reaches that same dialog.
 */
package com.borland.jbuilder.insight.java;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Forwards action events to the key stroke dialog's command handler.
class KeyStrokeDialogCommandListener implements ActionListener
{
    private final JavaInsightKeyStrokeDialog dialog;

    KeyStrokeDialogCommandListener(JavaInsightKeyStrokeDialog dialog)
    {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent actionEvent)
    {
        JavaInsightKeyStrokeDialog.commandActionPerformed(dialog, actionEvent);
    }
}
