/*
 * Switches the dialog's card panel using the button text as the card name. Because of this, each
 * card must be added to cardPanel under the exact text of its radio button, or the show call has
 * no card to display.
 */
package com.borland.jbuilder.insight.java;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JRadioButton;

// Shows the card named by the selected radio button's text.
class KeyStrokeRadioButtonListener implements ActionListener
{
    private final JavaInsightKeyStrokeDialog dialog;

    KeyStrokeRadioButtonListener(JavaInsightKeyStrokeDialog dialog)
    {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent actionEvent)
    {
        if(actionEvent.getSource() instanceof JRadioButton)
        {
            JRadioButton radioButton = (JRadioButton)actionEvent.getSource();
            // Deselection events are skipped, so only the newly chosen button changes the visible
            // card.
            if(radioButton.isSelected())
                dialog.cardLayout.show(dialog.cardPanel, radioButton.getText());
        }
    }
}
