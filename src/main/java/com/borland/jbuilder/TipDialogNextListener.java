package com.borland.jbuilder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener for the next button that makes the dialog show the following tip, wrapping to
 * the first after the last.
 */
class TipDialogNextListener
implements ActionListener {
    private final TipDialog dialog;

    TipDialogNextListener(TipDialog tipDialog) {
        this.dialog = tipDialog;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        TipDialog.showAdjacentTipFor(this.dialog, true);
    }
}
