/*
 * On any mouse click, clears the check-in wizard's comment area if its trimmed text equals that
 * wizard's own NO_COMMENT constant. Surrounding whitespace is ignored, and other text stays.
 */
package com.borland.primetime.teamdev.cvsimp.wizard;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class CheckinFileClickListener extends MouseAdapter {
    private final CheckinFileWizard wizard;

    CheckinFileClickListener(CheckinFileWizard newWizard) {
        wizard = newWizard;
    }


    public void mouseClicked(MouseEvent event) {
        if (CheckinFileWizard.getCommentArea(wizard).getText().trim().equals(CheckinFileWizard.NO_COMMENT)) {
            CheckinFileWizard.getCommentArea(wizard).setText("");
        }
    }
}
