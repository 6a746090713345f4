/*
 * Each action event is handed unchanged, with the dialog fixed at construction, to the static
 * JavaInsightKeyStrokeDialog.applyActionPerformed, so one instance stays bound to one dialog.
 */
package com.borland.jbuilder.insight.java;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Forwards action events to the key stroke dialog's apply handler.
class KeyStrokeDialogApplyListener implements ActionListener
{
    private final JavaInsightKeyStrokeDialog dialog;

    KeyStrokeDialogApplyListener(JavaInsightKeyStrokeDialog dialog)
    {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent actionEvent)
    {
        JavaInsightKeyStrokeDialog.applyActionPerformed(dialog, actionEvent);
    }
}
