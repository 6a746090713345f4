/*
 * Maps key presses to the dialog's buttons through doClick, so each button's own listeners run:
 * Enter clicks save, Escape clicks cancel, and 'p' clicks help.
 */
package com.borland.jbuilder.paths;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Clicks the dialog's buttons on key shortcuts
 */
class ConfigureLibsKeyListener extends KeyAdapter {
    private final ConfigureLibsDialog dialog;

    ConfigureLibsKeyListener(ConfigureLibsDialog dialog) {
        this.dialog = dialog;
    }

	public void keyPressed(KeyEvent e) {
    	if (e.getKeyChar() == '\n')
    		dialog.saveButton.doClick();
    	// 27 is the Escape character.
    	if (e.getKeyChar() == 27)
    		dialog.cancelButton.doClick();
    	if (e.getKeyChar() == 'p')
    		dialog.helpButton.doClick();
    }
}
