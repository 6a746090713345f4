/*
 * Forwards each caret event from the component it is attached to, unchanged, to the add-file
 * wizard's onCaretUpdate handler.
 */
package com.borland.primetime.teamdev.cvsimp.wizard;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

class AddFileCaretListener implements CaretListener {
    private final AddFileWizard wizard;

    AddFileCaretListener(AddFileWizard newWizard) {
        wizard = newWizard;
    }


    public void caretUpdate(CaretEvent event) {
        wizard.onCaretUpdate(event);
    }
}
