/*
 * On any mouse click, clears the multi-file add wizard's comment area if its trimmed text equals
 * CheckinFileWizard.NO_COMMENT. Surrounding whitespace is ignored, and any other comment is kept
 * untouched.
 */
package com.borland.primetime.teamdev.cvsimp.wizard;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class AddMultiFilesClickListener extends MouseAdapter {
    private final AddMultiFilesWizard wizard;

    AddMultiFilesClickListener(AddMultiFilesWizard newWizard) {
        wizard = newWizard;
    }


    public void mouseClicked(MouseEvent event) {
        if (AddMultiFilesWizard.getCommentArea(wizard).getText().trim().equals(CheckinFileWizard.NO_COMMENT)) {
            AddMultiFilesWizard.getCommentArea(wizard).setText("");
        }
    }
}
