/*
 * On any mouse click, clears the delete-file wizard's comment area if its trimmed text equals
 * CheckinFileWizard.NO_COMMENT. Surrounding whitespace is ignored, and other text stays.
 */
package com.borland.primetime.teamdev.cvsimp.wizard;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class DeleteFileClickListener extends MouseAdapter {
    private final DeleteFileWizard wizard;

    DeleteFileClickListener(DeleteFileWizard newWizard) {
        wizard = newWizard;
    }


    public void mouseClicked(MouseEvent event) {
        if (DeleteFileWizard.getCommentArea(wizard).getText().trim().equals(CheckinFileWizard.NO_COMMENT)) {
            DeleteFileWizard.getCommentArea(wizard).setText("");
        }
    }
}
