/*
 * Forwards each caret event from the component it is attached to, unchanged, to the multi-file
 * remove wizard's updateContinueButton method.
 */
package com.borland.primetime.teamdev.cvsimp.wizard;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

class RemoveMultiFilesCaretListener implements CaretListener {
    private final RemoveMultiFilesWizard wizard;

    RemoveMultiFilesCaretListener(RemoveMultiFilesWizard newWizard) {
        wizard = newWizard;
    }


    public void caretUpdate(CaretEvent event) {
        wizard.updateContinueButton(event);
    }
}
