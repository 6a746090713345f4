package com.borland.primetime.editor.emacs;

import com.borland.primetime.editor.EditorPane;

import java.awt.event.ActionEvent;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/**
 * Changes the case of the text between the caret and the Emacs mark.
 */
public class EmacsActions$ChangeCaseRegionAction extends EmacsAction {
  private boolean lowerCase = false;
  public void actionPerformed(ActionEvent evt) {
    EditorPane target = getEditorTarget(evt);
    if (target != null && target.isEditable()) {
      try {
        int caretPos = target.getCaretPosition();
        int mark = getStateInfo(target).getEmacsMark();
        if (caretPos != mark) {
          Document doc = target.getDocument();
          // The mark may lie on either side of the caret, so the region is normalized to start <=
          // end.
          int start = mark < caretPos ? mark : caretPos;
          int end = mark < caretPos ? caretPos : mark;

          String text = doc.getText(start, end - start);
          text = lowerCase ? text.toLowerCase() : text.toUpperCase();

          target.startUndoGroup();
          doc.remove(start, end - start); // remove the region
          doc.insertString(start, text, null); // insert the new text
          // After the insert the caret is at the region end. The mark is set again here so the
          // region stays intact.
          if (mark < caretPos) {
            getStateInfo(target).setEmacsMark(mark); // restore mark
          }
          else {
            // set the caret pos to caretPos
            target.setCaretPosition(caretPos);
          }
          target.endUndoGroup();
        }
      } catch (BadLocationException badLoc) {
        target.getToolkit().beep();
      }
    }
  }

  public EmacsActions$ChangeCaseRegionAction(String name, boolean lowerCase) {
    super(name);
    this.lowerCase = lowerCase;
    if (lowerCase) {
      putValue("LongDescription", PageTabs.getString(48));
    }
    else {
      putValue("LongDescription", PageTabs.getString(57));
    }
    putValue("ActionGroup", PageTabs.getString(56));
  }
}
