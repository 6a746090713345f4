package com.borland.primetime.editor.emacs;

import com.borland.primetime.editor.EditorPane;

import java.awt.event.ActionEvent;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/**
 * Kills or copies the region between the caret and the Emacs mark, and may also copy it to the
 * system clipboard.
 */
public class EmacsActions$KillRegionAction extends EmacsAction
    implements EmacsActions$EmacsKillAction {
  private boolean copyToClipboard = false;
  private boolean deleteSource = false;

  public void actionPerformed(ActionEvent evt) {
    EditorPane target = getEditorTarget(evt);
    if (target != null) {
      try {
        int caretPos = target.getCaretPosition();
        int mark = getStateInfo(target).getEmacsMark();
        if (caretPos != mark) {
          Document doc = target.getDocument();
          int start = mark < caretPos ? mark : caretPos;
          int end = mark < caretPos ? caretPos : mark;

          String text = doc.getText(start, end - start);

          if (copyToClipboard) {
            // copy() works on the selection, so the region is selected first.
            target.setCaretPosition(start);
            target.moveCaretPosition(end);
            target.copy();
          }

          if (deleteSource) {
            // A read-only pane skips the whole branch, so nothing goes to the kill ring, though
            // the clipboard copy above still happened.
            if (target.isEditable()) {
              KillRing.add(text);
              KillRing.activeKillPosition = start;
              target.startUndoGroup();
              doc.remove(start, end - start); // remove the region
              target.setCaretPosition(start);
              target.endUndoGroup();
            }
          }
          else {
            KillRing.add(text);
            // -1 matches no caret offset, so the next kill starts a new entry.
            KillRing.activeKillPosition = -1;
            // Clears the selection made for the copy and returns the caret to where it was.
            target.setCaretPosition(caretPos);
          }
        }
      } catch (BadLocationException badLoc) {
        target.getToolkit().beep();
      }
    }
  }

  public EmacsActions$KillRegionAction(String name, boolean deleteSource, boolean
                                 copyToClipboard) {
    super(name);
    this.deleteSource = deleteSource;
    this.copyToClipboard = copyToClipboard;

    if (copyToClipboard && deleteSource) {
      putValue("LongDescription", PageTabs.getString(44));
    }
    else if (copyToClipboard && !deleteSource) {
      putValue("LongDescription", PageTabs.getString(46));
    }
    else if (!copyToClipboard && deleteSource) {
      putValue("LongDescription", PageTabs.getString(45));
    }
    else {
      putValue("LongDescription", PageTabs.getString(43));
    }

    putValue("ActionGroup", PageTabs.getString(56));
  }
}
