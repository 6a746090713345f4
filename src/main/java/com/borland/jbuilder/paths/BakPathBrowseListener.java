/*
 * Hands a button action to PathSetPanel.chooseBakPath with the panel given at construction; the
 * event is not passed on.
 */
package com.borland.jbuilder.paths;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BakPathBrowseListener implements ActionListener {
    private final PathSetPanel panel;

    /* package */ BakPathBrowseListener(PathSetPanel adaptee) {
        panel = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        PathSetPanel.chooseBakPath(panel);
    }
}
