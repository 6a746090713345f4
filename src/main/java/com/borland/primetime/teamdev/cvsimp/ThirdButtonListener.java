package com.borland.primetime.teamdev.cvsimp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the third button's event to the page handler onLocalSelected.
 */
class ThirdButtonListener implements ActionListener {
    // outer
    private final CVSPropertyPage page;

    ThirdButtonListener(CVSPropertyPage page) {
        this.page = page;
    }
    
    public void actionPerformed(ActionEvent e) {
        page.onLocalSelected(e);
    }
    
}
