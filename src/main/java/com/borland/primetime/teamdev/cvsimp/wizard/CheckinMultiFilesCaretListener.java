/*
 * Forwards each caret event from the component it is attached to, unchanged, to the multi-file
 * check-in wizard's onCaretUpdate handler.
 */
package com.borland.primetime.teamdev.cvsimp.wizard;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

class CheckinMultiFilesCaretListener implements CaretListener {
    private final CheckinMultiFilesWizard wizard;

    CheckinMultiFilesCaretListener(CheckinMultiFilesWizard newWizard) {
        wizard = newWizard;
    }


    public void caretUpdate(CaretEvent event) {
        wizard.onCaretUpdate(event);
    }
}
