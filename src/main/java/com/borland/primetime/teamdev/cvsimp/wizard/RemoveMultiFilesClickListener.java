/*
 * On any mouse click, clears the multi-file remove wizard's comment area if its trimmed text
 * equals CheckinFileWizard.NO_COMMENT. Surrounding whitespace is ignored, and any other comment is
 * left as the user typed it.
 */
package com.borland.primetime.teamdev.cvsimp.wizard;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class RemoveMultiFilesClickListener extends MouseAdapter {
    private final RemoveMultiFilesWizard wizard;

    RemoveMultiFilesClickListener(RemoveMultiFilesWizard newWizard) {
        wizard = newWizard;
    }


    public void mouseClicked(MouseEvent event) {
        if (RemoveMultiFilesWizard.getCommentArea(wizard).getText().trim().equals(CheckinFileWizard.NO_COMMENT)) {
            RemoveMultiFilesWizard.getCommentArea(wizard).setText("");
        }
    }
}
