/*
 * On any mouse click, clears the multi-file check-in wizard's comment area if its trimmed text
 * equals CheckinFileWizard.NO_COMMENT. Surrounding whitespace is ignored, and any other comment is
 * left as the user typed it.
 */
package com.borland.primetime.teamdev.cvsimp.wizard;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class CheckinMultiFilesClickListener extends MouseAdapter {
    private final CheckinMultiFilesWizard wizard;

    CheckinMultiFilesClickListener(CheckinMultiFilesWizard newWizard) {
        wizard = newWizard;
    }


    public void mouseClicked(MouseEvent event) {
        if (CheckinMultiFilesWizard.getCommentArea(wizard).getText().trim().equals(CheckinFileWizard.NO_COMMENT)) {
            CheckinMultiFilesWizard.getCommentArea(wizard).setText("");
        }
    }
}
