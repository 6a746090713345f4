package com.borland.jbuilder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener for the previous button that makes the dialog show the preceding tip, wrapping
 * to the last before the first.
 */
class TipDialogPreviousListener
implements ActionListener {
    private final TipDialog dialog;

    TipDialogPreviousListener(TipDialog tipDialog) {
        this.dialog = tipDialog;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        TipDialog.showAdjacentTipFor(this.dialog, false);
    }
}
