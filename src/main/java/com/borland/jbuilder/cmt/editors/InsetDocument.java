package com.borland.jbuilder.cmt.editors;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * The text of an inset field of the border editor: digits only (a leading minus too); each
 * accepted change marks the panel changed.
 */
class InsetDocument extends PlainDocument {
  private final BorderEditorChooserPanel panel;

  InsetDocument(BorderEditorChooserPanel panel) {
    this.panel = panel;
  }

  public void insertString(int offset, String text, AttributeSet a) throws BadLocationException {
    // Null text inserts nothing and does not mark the panel.
    if (text == null)
      return;
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      // A minus is allowed only as the first character of text inserted at offset 0, e.g. "-5" at
      // 0 is taken but "5-" is refused.
      if (!Character.isDigit(c) && !(c == '-' && offset == 0 && i == 0)) {
        java.awt.Toolkit.getDefaultToolkit().beep();
        // One bad character refuses the whole insertion, pasted text included.
        return;
      }
    }
    super.insertString(offset, text, a);
    // Only accepted insertions set dirty here.
    panel.dirty = true;
  }
}
