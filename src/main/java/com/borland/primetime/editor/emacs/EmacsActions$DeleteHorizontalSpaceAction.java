package com.borland.primetime.editor.emacs;

import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.editor.TextUtilities;

import java.awt.event.ActionEvent;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;

/**
 * Deletes the spaces and tabs on both sides of the caret, within the current line only.
 */
public class EmacsActions$DeleteHorizontalSpaceAction extends EmacsAction {
  public void actionPerformed(ActionEvent evt) {
    EditorPane target = getEditorTarget(evt);
    if (target != null && target.isEditable()) {
      try {
        int caretPos = target.getCaretPosition();
        int start = caretPos;
        int end = caretPos;
        Element lineElement = TextUtilities.getLineElement(target, caretPos);
        int lineStartOffset = lineElement.getStartOffset();
        int lineEndOffset = lineElement.getEndOffset();
        Document doc = target.getDocument();
        // The last line's element ends one past the document length, so the clamp keeps getText in
        // range.
        lineEndOffset = Math.min(lineEndOffset, doc.getLength());
        String text = target.getText(lineStartOffset, lineEndOffset - lineStartOffset);
        char[] chars = text.toCharArray();
        // Scans left from the character just before the caret. For example, with the caret at
        // column 5 after "ab   ", the scan stops on 'b' and start becomes 2.
        int pos = caretPos - lineStartOffset - 1;
        for (; pos >= 0; pos--) {
          if (chars[pos] == ' ' || chars[pos] == '\t') {
            // Whitespace reaching the line start pulls start to the line start.
            if (pos == 0) {
              start = lineStartOffset;
              break;
            }
          }
          else {
            start = lineStartOffset + pos + 1;
            start = Math.min(start, caretPos);
            break;
          }
        }
        // Scans right from the caret. If whitespace runs to the end of the line, end stays at the
        // caret, so trailing blanks are not removed.
        pos = caretPos - lineStartOffset;
        for (; pos < chars.length; pos++) {
          if (chars[pos] == ' ' || chars[pos] == '\t') {
            continue;
          }
          else {
            end = lineStartOffset + pos;
            break;
          }
        }
        if (start != end) {
          target.startUndoGroup();
          target.getDocument().remove(start, end - start);
          target.setCaretPosition(start);
          target.endUndoGroup();
        }
        target.replaceSelection(null);
      } catch (BadLocationException badLoc) {
        target.getToolkit().beep();
      }
    }
  }

  public EmacsActions$DeleteHorizontalSpaceAction(String name) {
    super(name);
    putValue("LongDescription", PageTabs.getString(37));
    putValue("ActionGroup", PageTabs.getString(56));
  }
}
