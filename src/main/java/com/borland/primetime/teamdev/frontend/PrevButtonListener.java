/*
 * Routes the prev button's action to the panel's onPrevDiff, which steps the diff view back and
 * re-enables next.
 */
package com.borland.primetime.teamdev.frontend;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrevButtonListener
        implements ActionListener {

    private final DiffNavigationPanel panel;

    PrevButtonListener(DiffNavigationPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {

        panel.onPrevDiff(e);
    }
}
