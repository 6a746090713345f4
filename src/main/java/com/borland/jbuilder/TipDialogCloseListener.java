package com.borland.jbuilder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener for the close button that hides the tip dialog, letting the waiting showTip call
 * carry on.
 */
class TipDialogCloseListener
implements ActionListener {
    private final TipDialog dialog;

    TipDialogCloseListener(TipDialog tipDialog) {
        this.dialog = tipDialog;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        this.dialog.setVisible(false);
    }
}
