package com.borland.primetime.editor.emacs;

import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.editor.TextUtilities;

import java.awt.event.ActionEvent;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/**
 * Lowercases the text from the caret to the end of the word and uppercases its first character.
 */
public class EmacsActions$CapitalizeWordAction extends EmacsAction {
  public void actionPerformed(ActionEvent evt) {
    EditorPane target = getEditorTarget(evt);
    if (target != null && target.isEditable()) {
      try {
        int caretPos = target.getCaretPosition();
        int wordEnd = TextUtilities.getWordEnd(target, caretPos);
        // The check ensures chars is non-empty before chars[0] is used.
        if (caretPos < wordEnd) {
          Document doc = target.getDocument();
          String selText = doc.getText(caretPos, wordEnd - caretPos);
          char[] chars = selText.toLowerCase().toCharArray();
          // The caret may sit mid-word, so the character at the caret is the one capitalized, not
          // the true start of the word.
          chars[0] = Character.toUpperCase(chars[0]);
          selText = new String(chars);
          target.startUndoGroup();
          // Remove and insert are grouped so that one undo restores the original text.
          doc.remove(caretPos, wordEnd - caretPos);
          doc.insertString(caretPos, selText, null);
          target.setCaretPosition(wordEnd);
          target.endUndoGroup();
        }
      } catch (BadLocationException badLoc) {
        target.getToolkit().beep();
      }
    }
  }

  public EmacsActions$CapitalizeWordAction(String name) {
    super(name);
    putValue("LongDescription", PageTabs.getString(34));
    putValue("ActionGroup", PageTabs.getString(56));
  }
}
