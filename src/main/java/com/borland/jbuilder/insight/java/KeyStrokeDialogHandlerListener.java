/*
 * Each action event is handed unchanged to the static
 * JavaInsightKeyStrokeDialog.handlerActionPerformed together with the stored dialog, so this
 * listener always targets the dialog it was built with.
 */
package com.borland.jbuilder.insight.java;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Forwards action events to the key stroke dialog's handler.
class KeyStrokeDialogHandlerListener implements ActionListener
{
    private final JavaInsightKeyStrokeDialog dialog;

    KeyStrokeDialogHandlerListener(JavaInsightKeyStrokeDialog dialog)
    {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent actionEvent)
    {
        JavaInsightKeyStrokeDialog.handlerActionPerformed(dialog, actionEvent);
    }
}
