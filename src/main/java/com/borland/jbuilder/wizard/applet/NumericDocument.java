package com.borland.jbuilder.wizard.applet;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

// Accepts only inserted text that parses as a non-negative integer
class NumericDocument extends PlainDocument {
    public void insertString(int i, String s, AttributeSet attributes)
            throws BadLocationException {
        try {
            // A minus sign alone fails parsing, so negative numbers cannot be typed one character
            // at a time.
            int j = Integer.parseInt(s);
            if (j < 0) return;
        } catch (NumberFormatException _ex) {
            return;
        }
        super.insertString(i, s, attributes);
    }

}
