/*
 * On any mouse click, clears the remove-file wizard's comment area if its trimmed text equals
 * CheckinFileWizard.NO_COMMENT. Surrounding whitespace is ignored, and other text stays.
 */
package com.borland.primetime.teamdev.cvsimp.wizard;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class RemoveFileClickListener extends MouseAdapter {
    private final RemoveFileWizard wizard;

    RemoveFileClickListener(RemoveFileWizard newWizard) {
        wizard = newWizard;
    }


    public void mouseClicked(MouseEvent event) {
        if (RemoveFileWizard.getCommentArea(wizard).getText().trim().equals(CheckinFileWizard.NO_COMMENT)) {
            RemoveFileWizard.getCommentArea(wizard).setText("");
        }
    }
}
