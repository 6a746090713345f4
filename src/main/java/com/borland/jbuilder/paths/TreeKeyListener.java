/*
 * Maps key presses to the dialog's buttons, reached through its static getters, and clicks them
 * with doClick: Enter clicks OK, Escape (27) clicks Cancel, and 'p' clicks Help.
 */
package com.borland.jbuilder.paths;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Allows key shortcuts for common functions
 */
class TreeKeyListener extends KeyAdapter {
    private final LibChooserDialog dialog;

    TreeKeyListener(LibChooserDialog adaptee) {
        this.dialog = adaptee;
    }

    public void keyPressed(KeyEvent e) {
    	if (e.getKeyChar() == '\n')
    		LibChooserDialog.getOkButton(dialog).doClick();
    	if (e.getKeyChar() == 27)
    		LibChooserDialog.getCancelButton(dialog).doClick();
    	if (e.getKeyChar() == 'p')
    		LibChooserDialog.getHelpButton(dialog).doClick();
    }
}
