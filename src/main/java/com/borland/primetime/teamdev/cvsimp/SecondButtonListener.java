package com.borland.primetime.teamdev.cvsimp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the second button's event to the page handler onPserverSelected.
 */
class SecondButtonListener implements ActionListener {
    // outer
    private final CVSPropertyPage page;
    
    SecondButtonListener(CVSPropertyPage page) {
        this.page = page;
    }
    
    public void actionPerformed(ActionEvent e) {
        page.onPserverSelected(e);
    }
        
    
}
