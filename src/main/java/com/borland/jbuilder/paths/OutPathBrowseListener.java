/*
 * Hands a button action to PathSetPanel.chooseOutPath with the panel given at construction; the
 * event is not passed on.
 */
package com.borland.jbuilder.paths;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OutPathBrowseListener implements ActionListener {
    private final PathSetPanel panel;

    /* package */ OutPathBrowseListener(PathSetPanel adaptee) {
        panel = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        PathSetPanel.chooseOutPath(panel);
    }
}
