/*
 * Each action builds a fresh modal dialog owned by the frame that JOptionPane finds for the stored
 * frame, selects page 0 and shows it. The event itself is not read.
 */
package com.borland.jbuilder.insight.java;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

// Opens a JavaInsightKeyStrokeDialog on the frame of the given component.
class KeyStrokeDialogOpener
    implements ActionListener
{
    private final JFrame frame;

    KeyStrokeDialogOpener(JFrame frame)
    {
        this.frame = frame;
    }

    public void actionPerformed(ActionEvent actionEvent)
    {
        JavaInsightKeyStrokeDialog dialog = new JavaInsightKeyStrokeDialog(JOptionPane.getFrameForComponent(frame), true);
        // The page is set before show() because show() on a modal dialog blocks until the dialog
        // closes.
        JavaInsightKeyStrokeDialog.setPage(dialog, 0);
        dialog.show();
    }
}
