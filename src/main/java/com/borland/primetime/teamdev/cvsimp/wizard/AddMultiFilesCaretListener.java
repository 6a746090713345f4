/*
 * Forwards each caret event from the component it is attached to, unchanged, to the multi-file add
 * wizard's onCaretUpdate handler.
 */
package com.borland.primetime.teamdev.cvsimp.wizard;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

class AddMultiFilesCaretListener implements CaretListener {
    private final AddMultiFilesWizard wizard;

    AddMultiFilesCaretListener(AddMultiFilesWizard newWizard) {
        wizard = newWizard;
    }


    public void caretUpdate(CaretEvent event) {
        wizard.onCaretUpdate(event);
    }
}
