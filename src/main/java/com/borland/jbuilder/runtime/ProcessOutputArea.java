package com.borland.jbuilder.runtime;

import javax.swing.JTextArea;

// The text area used to display output from a Java process.
//
class ProcessOutputArea extends JTextArea {

    // Constructor; the owner is not used
    //
    ProcessOutputArea(RunJavaProcessTracker owner) {
        // The owner is ignored, so a null owner is accepted.
        super();
    }
}
