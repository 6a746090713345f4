package com.borland.jbuilder.cmt.editors;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Document that accepts only text parsing as an int, with a lone leading "-" allowed while typing.
 */
class IntegerDocument extends PlainDocument {

  private final BorderEditorChooserPanel panel;

  /**
   * Inserts first, then removes the insertion and beeps if the whole text no longer parses;
   * pasting "12a" into "3" gives back "3".
   */
  public void insertString(int offs, String str, AttributeSet as) throws BadLocationException {
    // First, let the superclass insert the text
    super.insertString(offs, str, as);
    // Don't test null input and allow the user to input a '-' symbol
    // before a digit
    if ( str != null && (!str.equals("-") || offs != 0 || str.length() >= 2)) {
      // Get the whole data inserted
      String data = getText(0, getLength());
      // Parse to an integer to make sure that the data constitutes a valid
      // integer
      try {
        Integer.parseInt(data);
      } 
      catch (NumberFormatException e) {
        // If not, remove the inserted text
        remove(offs, str.length());
        // Beep the error noise
        panel.getToolkit().beep();
      }
    }
  }

  IntegerDocument(BorderEditorChooserPanel panel) {
    this.panel = panel;
  }
}
