package com.borland.jbuilder;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Change listener on the show-at-launch checkbox that updates the dialog's bulb icon to match the
 * new state.
 */
class TipDialogCheckListener
implements ChangeListener {
    private final TipDialog dialog;

    TipDialogCheckListener(TipDialog tipDialog) {
        this.dialog = tipDialog;
    }

    public void stateChanged(ChangeEvent changeEvent) {
        TipDialog.refreshIconFor(this.dialog);
    }
}
