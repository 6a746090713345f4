package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.Document;
import javax.swing.text.Utilities;

/**
 * Removes whole rows: the caret's row, or every row the selection touches. All edits run inside
 * one undo group so that a single undo restores them.
 */
public class VisualStudioActions$VisualStudioDeleteLineAction extends VisualStudioAction {

  boolean cut;
  public void actionPerformed(ActionEvent e) {
    try {
      EditorPane editor = getEditorTarget(e);
      if (editor == null)
        return;
      if (!editor.isEditable() || !editor.isEnabled())
        return;
      editor.startUndoGroup();
      Caret caret = editor.getCaret();
      int markPos = caret.getDot();
      int matchPos = caret.getMark();
      Document doc = editor.getDocument();
      int start, end;
      // Dot and mark are swapped so that markPos is always the lower offset, whichever direction
      // the selection was made in.
      if (markPos != matchPos) {
        if (markPos > matchPos) {
          int temp = matchPos;
          matchPos = markPos;
          markPos = temp;
        }
        // These are view rows from Utilities, so a wrapped line counts as several rows.
        start = Utilities.getRowStart(editor, markPos);
        end = Utilities.getRowEnd(editor, matchPos);
      } else {
        start = editor.getCaretPosition();
        start = Utilities.getRowStart(editor, start);
        end = Utilities.getRowEnd(editor, start);
      }
      // include the line separator when there is one
      if (end < doc.getLength())
        end += 1;
      // Cutting selects the range first and lets editor.cut() remove it, so the text also ends up
      // on the clipboard.
      if (cut) {
        editor.setCaretPosition(start);
        editor.moveCaretPosition(end);
        editor.cut();
      } else {
        doc.remove(start, end - start);
      }
      editor.endUndoGroup();
    } catch (BadLocationException ble) {
      return;
    }
  }

  public VisualStudioActions$VisualStudioDeleteLineAction(String name, boolean _cut) {
    super(name);
    cut = _cut;
	if(cut)
			 putValue(LONG_DESCRIPTION, EditorResources.getResourceString(453));
	else         putValue(LONG_DESCRIPTION, EditorResources.getResourceString(454));
	putValue("ActionGroup", EditorResources.getResourceString(458));
  }
}
