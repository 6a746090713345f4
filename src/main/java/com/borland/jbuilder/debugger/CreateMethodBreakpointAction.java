/*
 * Asks the model of its breakpoint tree to create a method breakpoint, passing the tree itself and
 * three empty strings; it has no update override, so enabling is left to the superclass.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

class CreateMethodBreakpointAction extends UpdateAction {
    CreateMethodBreakpointAction(BreakpointTree breakpointTree, String shortText, char mnemonic, String longText, Icon icon) {
        super(shortText, mnemonic, longText, icon);
        this.breakpointTree = breakpointTree;
    }

    public int getVersion() {
        return 1;
    }

    public void actionPerformed(ActionEvent e) {
        breakpointTree.getBreakpointTreeModel().createMethodBreakpoint(breakpointTree, "", "", "");
    }

    private final BreakpointTree breakpointTree;
}
