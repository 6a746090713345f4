package com.borland.jbuilder.runtime;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

// Action used to compile and run the tracker's project
//
class CompileAndRunAction extends UpdateAction {

    // The tracker whose project is run
    //
    private final RunJavaProcessTracker tracker;                                                  // READ

// ----------------------------------------------------------------------------------------------------

    // Simple constructor sets out arguments
    //
    CompileAndRunAction(RunJavaProcessTracker tracker, String shortText, char mnemo, String longText, Icon icon) {
        super(shortText, mnemo, longText, icon);
        // The tracker supplies the project, the browser and the process state used for enabling.
        this.tracker = tracker;
    }

// ----------------------------------------------------------------------------------------------------

    // Invoked when the action occurs. Compile and run the target
    //
    public void actionPerformed(ActionEvent event) {
        // The tracker is passed so the new run reuses it and its output area; the two trailing
        // flags are both false here.
        RuntimeActionPool.compileAndRun(tracker.getProject(),
                                        tracker.getBrowser(),
                                        null,
                                        tracker,
                                        false,
                                        false);
    }

    // Enable the action if no process is running with this tracker
    //
    public void update(Object source) {
        // Disabled while a process is running, so a second run cannot start on the same tracker;
        // the opposite of TerminateProcessAction.
        setEnabled(tracker.getJavaProcess() == null);
    }
}
