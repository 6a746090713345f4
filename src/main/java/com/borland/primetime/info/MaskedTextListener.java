/*
 * Keeps a text field's contents in a fixed pattern while the user edits. Each document change made
 * while idle schedules run on the event queue. run copies the text and selection, and applyMask
 * rewrites that copy. Only if a character was deleted or inserted are the text and the adjusted
 * selection written back. The state field guards this: setText inside run fires document events
 * again, but because state is not idle then, they schedule no further pass.
 */
package com.borland.primetime.info;

import java.awt.Toolkit;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class MaskedTextListener implements Runnable, DocumentListener {
	private static final int STATE_IDLE = 0;
	private static final int STATE_UPDATING = 1;
	private static final int STATE_RESTORE = 2;

	private int state = STATE_IDLE;
	private JTextField textField;
	private String mask;
	private String text;
	private int caretPosition;
	private int selectionEnd;

	public void run() {
		text = textField.getText();
		caretPosition = textField.getSelectionStart();
		selectionEnd = textField.getSelectionEnd();
		state = STATE_UPDATING;

		applyMask();

		// Only a changed copy is written back, so a valid edit never causes a setText and its
		// events.
		if (state == STATE_RESTORE) {
			textField.setText(text);
			textField.select(caretPosition, selectionEnd);
		}

		state = STATE_IDLE;
		text = null;
	}

	public void changedUpdate(DocumentEvent e) {
		scheduleUpdate();
	}

	public void removeUpdate(DocumentEvent e) {
		scheduleUpdate();
	}

	public void insertUpdate(DocumentEvent e) {
		scheduleUpdate();
	}

	/**
	 * The update is deferred because a Swing document may not be changed from inside its own
	 * listener notification. The state check also stops the listener from reacting to its own
	 * writes.
	 */
	private void scheduleUpdate() {
		if (state == STATE_IDLE)
			SwingUtilities.invokeLater(this);
	}

    private void applyMask() {
        int i = 0;
        boolean beep = false;

        // the index only advances when the character at it is kept
        for (; i < text.length(); ) {
            // Characters beyond the mask length are cut off with a beep.
            if (i >= mask.length()) {
                beep = true;
				deleteChars(i, 1);
            } else {
                char ch = text.charAt(i);
                char m = mask.charAt(i);

                // At an x position only alphabet characters stay. A stray dash is dropped
                // silently, while any other character also sets the beep.
                if (m == 'x') {
                    if (Key.ALPHABET32.indexOf(ch) == -1) {
                        beep |= ch != '-';
						deleteChars(i, 1);
                    } else
                        ++i;
                } else {
                    // At a literal position a missing mask character is inserted. For example,
                    // "abcde" against "xxxx-xxxxx-xxxxx" becomes "abcd-e", and the 'e' is then
                    // checked at index 5.
                    if (ch != m)
						insertChar(i, m);
                    ++i;
                }
            }
        }

        if (beep)
            java.awt.Toolkit.getDefaultToolkit().beep();
    }

	/**
	 * A caret or selection end inside the removed range moves to its start, and one past the range
	 * shifts left by count. For example, deleting 1 char at 2 moves a caret at 5 to 4.
	 */
	private void deleteChars(int index, int count) {
		state = STATE_RESTORE;
		text = text.substring(0, index) + text.substring(index + count);
		if (caretPosition > index)
			if (caretPosition > (index + count))
				caretPosition -= count;
			else
				caretPosition = index;
		if (selectionEnd > index)
			if (selectionEnd > (index + count))
				selectionEnd -= count;
			else
				selectionEnd = index;
	}

	/**
	 * Only positions strictly after index shift right, so a caret at index ends up before the
	 * inserted character.
	 */
	private void insertChar(int index, char ch) {
		state = STATE_RESTORE;
		text = text.substring(0, index) + ch + text.substring(index);
		if (caretPosition > index)
			++caretPosition;
		if (selectionEnd > index)
			++selectionEnd;
	}

	private void insertText(int index, String chs) {
		state = STATE_RESTORE;
		text = text.substring(0, index) + chs + text.substring(index);
		if (caretPosition > index)
			caretPosition += chs.length();
		if (selectionEnd > index)
			selectionEnd += chs.length();
	}

	public MaskedTextListener(JTextField textField, String mask) {
		this.textField = textField;
		this.mask = mask;

		textField.getDocument().addDocumentListener(this);
	}
}
