/*
 * Backs the numeric fields. Deletions are not filtered, so a field can still become empty.
 */
package com.borland.jbuilder.wizard.applet;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

// Accepts only inserted text that parses as a non-negative integer
class NumericDocument extends PlainDocument {
    public void insertString(int offs, String str, AttributeSet attributes)
            throws BadLocationException {
        try {
            // Each inserted piece is parsed on its own: typing 1 then 2 yields 12, while a lone
            // minus sign fails to parse and is dropped.
            int value = Integer.parseInt(str);
            if (value < 0) return;
        } catch (NumberFormatException e) {
            return;
        }
        super.insertString(offs, str, attributes);
    }

}
