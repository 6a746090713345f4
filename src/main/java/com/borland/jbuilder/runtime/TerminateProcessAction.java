package com.borland.jbuilder.runtime;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

// Action used to terminate the process running with the tracker
//
class TerminateProcessAction extends UpdateAction {

    // The tracker whose process is terminated
    //
    private final RunJavaProcessTracker tracker;                                                  // READ

// ----------------------------------------------------------------------------------------------------

    // Simple constructor sets out arguments
    //
    TerminateProcessAction(RunJavaProcessTracker tracker, String shortText, char mnemo, String longText, Icon icon) {
        super(shortText, mnemo, longText, icon);
        this.tracker = tracker;
    }

// ----------------------------------------------------------------------------------------------------

    // Invoked when the action occurs. Terminate the process
    //
    public void actionPerformed(ActionEvent event) {
        // Only offered while a process is running, as enforced by update.
        tracker.terminate();
    }

    // Enable the action if a process is running with this tracker
    //
    public void update(Object source) {
        // Enabled only while a process is running, the inverse of CompileAndRunAction.
        setEnabled(tracker.getJavaProcess() != null);
    }
}
