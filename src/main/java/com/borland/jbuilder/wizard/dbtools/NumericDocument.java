/*
 * Text document that accepts an insertion only if every character is an ASCII digit. Otherwise it
 * beeps and inserts nothing, so pasting "12a" adds none of it, while a null string still goes to
 * the superclass.
 */
package com.borland.jbuilder.wizard.dbtools;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

class NumericDocument
    extends PlainDocument {
  public static final String NUMBERS = "0123456789";

  public NumericDocument(LogSizeDialog logSizeDialog) {
  }

  public void insertString(int offs, String str, AttributeSet a) throws
      BadLocationException {
    if (str != null) {
      for (int i = 0; i < str.length(); i++) {
        if (NUMBERS.indexOf(String.valueOf(str.charAt(i))) == -1) {
          Toolkit.getDefaultToolkit().beep();
          return;
        }
      }
    }
    super.insertString(offs, str, a);
  }
}
