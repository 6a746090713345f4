/*
 * Routes the next button's action to the panel's onNextDiff, which advances the diff view and
 * re-enables prev.
 */
package com.borland.primetime.teamdev.frontend;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NextButtonListener
        implements ActionListener {

    private final DiffNavigationPanel panel;

    NextButtonListener(DiffNavigationPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {

        panel.onNextDiff(e);
    }
}
