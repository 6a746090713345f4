package com.borland.primetime.teamdev.cvsimp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the pserver radio button's event to the page handler onPserverSelected.
 */
class PserverRadioListener implements ActionListener {
    // outer
    private final CVSPropertyPage page;
    
    PserverRadioListener(CVSPropertyPage page) {
        this.page = page;
    }
    
    /**
     * The event goes on unchanged; all handling of the pserver choice lives in the page.
     */
    public void actionPerformed(ActionEvent e) {
        page.onPserverSelected(e);
    }
        
    
}
