package com.borland.primetime.teamdev.cvsimp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Closes the MissingSettingsDialog when its OK button is pressed.
 */
class DialogDismissListener implements ActionListener {
    private final MissingSettingsDialog dialog;
    /**
     * The OK button routes through dismiss, so the never-show choice is saved before the dialog
     * closes.
     */
    DialogDismissListener (MissingSettingsDialog dialog){
        this.dialog = dialog;
    }
    public void actionPerformed(ActionEvent e) {
        dialog.dismiss(e);
    }
}
