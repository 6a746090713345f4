/*
 * Rebuilds the page's root label from the page state after each key release, so the label follows
 * what is typed.
 */
package com.borland.primetime.teamdev.cvsimp;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class CvsRootKeyListener extends KeyAdapter {
    // outer
    private final CVSPropertyPage page;
    
    CvsRootKeyListener(CVSPropertyPage page) {
        this.page = page;
    }
    
    public void keyReleased(KeyEvent e)
    {
        page.rootLabel.setText(CVSPropertyPage.rootStringOf(page));
    }
    
}
