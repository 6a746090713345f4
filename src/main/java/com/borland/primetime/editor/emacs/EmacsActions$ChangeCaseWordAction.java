package com.borland.primetime.editor.emacs;

import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.editor.TextUtilities;

import java.awt.event.ActionEvent;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/**
 * Changes the case of the text from the caret to the end of the word and leaves the caret after
 * it.
 */
public class EmacsActions$ChangeCaseWordAction extends EmacsAction {
  private boolean lowerCase = false;
  public void actionPerformed(ActionEvent evt) {
    EditorPane target = getEditorTarget(evt);
    if (target != null && target.isEditable()) {
      try {
        int start = target.getCaretPosition();
        int end = TextUtilities.getWordEnd(target, start);
        // At a word end or the document end nothing happens.
        if (start < end) {
          Document doc = target.getDocument();
          String text = doc.getText(start, end - start);
          text = lowerCase ? text.toLowerCase() : text.toUpperCase();
          target.startUndoGroup();
          doc.remove(start, end - start);
          doc.insertString(start, text, null);
          // The new text has the same length here, so the old end offset is still correct.
          target.setCaretPosition(end);
          target.endUndoGroup();
        }
      } catch (BadLocationException badLoc) {
        target.getToolkit().beep();
      }
    }
  }

  public EmacsActions$ChangeCaseWordAction(String name, boolean lowerCase) {
    super(name);
    this.lowerCase = lowerCase;
    if (lowerCase) {
      putValue("LongDescription", PageTabs.getString(49));
    }
    else {
      putValue("LongDescription", PageTabs.getString(58));
    }
    putValue("ActionGroup", PageTabs.getString(56));
  }
}
