/*
 * Hands a button action to PathSetPanel.chooseWorkingDir with the panel given at construction; the
 * event is not passed on.
 */
package com.borland.jbuilder.paths;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class WorkingDirBrowseListener implements ActionListener {
    private final PathSetPanel panel;

    /* package */ WorkingDirBrowseListener(PathSetPanel adaptee) {
        panel = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        PathSetPanel.chooseWorkingDir(panel);
    }
}
