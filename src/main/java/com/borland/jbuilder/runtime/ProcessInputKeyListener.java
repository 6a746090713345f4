package com.borland.jbuilder.runtime;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

// Listener for user key actions in the Process output window
//
class ProcessInputKeyListener extends KeyAdapter {

    // The owning RunJavaProcessTracker
    private final RunJavaProcessTracker owner;                                                // READ

// ----------------------------------------------------------------------------------------------------

    // Constructor
    //
    ProcessInputKeyListener(RunJavaProcessTracker owner) {
        super();
        this.owner = owner;
    }

// ----------------------------------------------------------------------------------------------------

	// Handle keypresses for the output text component.  The rules are:
	//
	//      1) Printable characters are collected in the input buffer.
	//
	//      2) Backspace removes the last collected character.
	//
	//      3) Enter appends the character to the buffer, sends the buffer to
	//         the running process (if any), and clears the buffer.
	//
	//      4) After each of these, the cursor is moved to the end of the
	//         output window.
	//
	public void keyPressed(KeyEvent evt) {
		char keyChar = evt.getKeyChar();
		// Control characters below space, and keys with no character, fall through to the
		// Backspace and Enter checks.
		if ((keyChar != KeyEvent.CHAR_UNDEFINED)  && (keyChar >= ' ')) {

            // The user has hit some printable character key: collect it.
            //
            RunJavaProcessTracker.getOutputBuffer(owner).append(keyChar);
            // The caret is kept at the document end so typed input follows the latest output.
            RunJavaProcessTracker.getOutputArea(owner).setCaretPosition(RunJavaProcessTracker.getOutputArea(owner).getDocument().getLength());
            return;
		}
		int keyCode = evt.getKeyCode();
		if (keyCode == KeyEvent.VK_BACK_SPACE) {
            // Backspace on an empty buffer does nothing to the buffer but still moves the caret.
            if (RunJavaProcessTracker.getOutputBuffer(owner).length() > 0)
                RunJavaProcessTracker.getOutputBuffer(owner).setLength(RunJavaProcessTracker.getOutputBuffer(owner).length() - 1);
			RunJavaProcessTracker.getOutputArea(owner).setCaretPosition(RunJavaProcessTracker.getOutputArea(owner).getDocument().getLength());
			return;
		}

		// The characters collected before Enter make up the input sent to the process.
		//
		if (keyCode == KeyEvent.VK_ENTER) {
		    
            // The Enter character itself is appended so the process receives a terminated line.
            RunJavaProcessTracker.getOutputBuffer(owner).append(keyChar);

    		JavaProcess process = owner.getJavaProcess();
    		// Without a running process the line is discarded but the buffer is still cleared.
    		if (process != null)
    		    process.sendInput(RunJavaProcessTracker.getOutputBuffer(owner).toString());

    		// The buffer is cleared only after sending, so each line is sent exactly once.
    		RunJavaProcessTracker.getOutputBuffer(owner).setLength(0);
			RunJavaProcessTracker.getOutputArea(owner).setCaretPosition(RunJavaProcessTracker.getOutputArea(owner).getDocument().getLength());
			return;
		}
	}
}
