package com.borland.primetime.teamdev.cvsimp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the ext radio button's event to the page handler onExtSelected.
 */
class ExtRadioListener implements ActionListener {
    // outer
    private final CVSPropertyPage page;

    ExtRadioListener(CVSPropertyPage page) {
        this.page = page;
    }

    /**
     * The event goes on unchanged; all handling of the ext choice lives in the page.
     */
    public void actionPerformed(ActionEvent e) {
        page.onExtSelected(e);
    }

}
