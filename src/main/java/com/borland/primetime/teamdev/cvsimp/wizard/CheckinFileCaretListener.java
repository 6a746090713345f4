/*
 * Forwards each caret event from the component it is attached to, unchanged, to the single-file
 * check-in wizard's onCaretUpdate handler.
 */
package com.borland.primetime.teamdev.cvsimp.wizard;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

class CheckinFileCaretListener implements CaretListener {
    private final CheckinFileWizard wizard;

    CheckinFileCaretListener(CheckinFileWizard newWizard) {
        wizard = newWizard;
    }


    public void caretUpdate(CaretEvent event) {
        wizard.onCaretUpdate(event);
    }
}
