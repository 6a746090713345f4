package com.borland.jbuilder.runtime;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

// Action that removes the contents of the runjava output area.
//
class ClearOutputAction extends AbstractAction {

    // The owning mouse listener for the output pane
    //
    private final ProcessOutputMouseListener owner;                            // READ

// ----------------------------------------------------------------------------------------------------

    // Constructor for the clear output action; enabled only when there is output
    //
    ClearOutputAction(ProcessOutputMouseListener owner) {
        this.owner = owner;
        // The description text is looked up by numeric key in RuntimeStrings.
        putValue(Action.SHORT_DESCRIPTION, RuntimeStrings.getString(8));
        // Enabled state is fixed when the action is built; a fresh action is made each time the
        // popup opens, so it reflects the output at that moment.
        setEnabled(RunJavaProcessTracker.getOutputArea(ProcessOutputMouseListener.getTracker(this.owner))
                                        .getLineCount()
                   > 0);
    }

// ----------------------------------------------------------------------------------------------------

    // Remove the contents of the output pane by just clearing its text
    //
    public void actionPerformed(ActionEvent e) {
        RunJavaProcessTracker.getOutputArea(ProcessOutputMouseListener.getTracker(owner))
                             .setText(null);
    }
}
