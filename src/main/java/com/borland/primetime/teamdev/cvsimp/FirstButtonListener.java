package com.borland.primetime.teamdev.cvsimp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the first button's event to the page handler onExtSelected.
 */
class FirstButtonListener implements ActionListener {
    // outer
    private final CVSPropertyPage page;

    FirstButtonListener(CVSPropertyPage page) {
        this.page = page;
    }

    public void actionPerformed(ActionEvent e) {
        page.onExtSelected(e);
    }

}
