/*
 * Forwards each caret event from the component it is attached to, unchanged, to the project
 * check-in wizard's onCaretUpdate handler, so that wizard reacts to every caret move.
 */
package com.borland.primetime.teamdev.cvsimp.wizard;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * A caret listener for the associated wizard
 */
class CheckinProjCaretListener implements CaretListener {

    private final CheckinProjWizard wizard;

    CheckinProjCaretListener(CheckinProjWizard newWizard) {
        wizard = newWizard;
    }


    public void caretUpdate(CaretEvent event) {
        wizard.onCaretUpdate(event);
    }
}
