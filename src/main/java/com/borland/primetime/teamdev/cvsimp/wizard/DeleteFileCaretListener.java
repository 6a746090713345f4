/*
 * Forwards each caret event from the component it is attached to, unchanged, to the delete-file
 * wizard's updateContinueButton method.
 */
package com.borland.primetime.teamdev.cvsimp.wizard;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

class DeleteFileCaretListener implements CaretListener {
    private final DeleteFileWizard wizard;

    DeleteFileCaretListener(DeleteFileWizard newWizard) {
        wizard = newWizard;
    }


    public void caretUpdate(CaretEvent event) {
        wizard.updateContinueButton(event);
    }
}
