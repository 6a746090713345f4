package com.borland.primetime.teamdev.cvsimp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the local radio button's event to the page handler onLocalSelected.
 */
class LocalRadioListener implements ActionListener {
    // outer
    private final CVSPropertyPage page;

    LocalRadioListener(CVSPropertyPage page) {
        this.page = page;
    }
    
    /**
     * The event goes on unchanged; all handling of the local choice lives in the page.
     */
    public void actionPerformed(ActionEvent e) {
        page.onLocalSelected(e);
    }
    
}
