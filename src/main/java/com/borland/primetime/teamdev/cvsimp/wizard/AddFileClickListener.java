/*
 * On any mouse click, clears the add-file wizard's comment area if its trimmed text equals
 * CheckinFileWizard.NO_COMMENT. Surrounding whitespace is ignored, and any other text is left as
 * typed.
 */
package com.borland.primetime.teamdev.cvsimp.wizard;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class AddFileClickListener extends MouseAdapter {
    private final AddFileWizard wizard;

    AddFileClickListener(AddFileWizard newWizard) {
        wizard = newWizard;
    }


    public void mouseClicked(MouseEvent event) {
        if (AddFileWizard.getCommentArea(wizard).getText().trim().equals(CheckinFileWizard.NO_COMMENT)) {
            AddFileWizard.getCommentArea(wizard).setText("");
        }
    }
}
