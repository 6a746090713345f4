/*
 * Recomputes the page's root label from the page's current fields each time a key is released on
 * the component this listener is registered with.
 */
package com.borland.primetime.teamdev.cvsimp;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class BranchKeyListener extends KeyAdapter {
    // outer
    private final CVSPropertyPage page;
    
    BranchKeyListener(CVSPropertyPage page) {
        this.page = page;
    }
    
    public void keyReleased(KeyEvent e)
    {
        page.rootLabel.setText(CVSPropertyPage.rootStringOf(page));
    }
    
}
