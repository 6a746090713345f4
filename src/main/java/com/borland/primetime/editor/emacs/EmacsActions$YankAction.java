package com.borland.primetime.editor.emacs;

import com.borland.primetime.editor.EditorPane;

import java.awt.event.ActionEvent;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/**
 * Inserts the latest kill ring entry, or the clipboard contents, at the caret and sets the mark at
 * the insert start.
 */
public class EmacsActions$YankAction extends EmacsAction
    implements EmacsActions$EmacsYankAction {
  private boolean fromClipboard = false;

  public void actionPerformed(ActionEvent evt) {
    EditorPane target = getEditorTarget(evt);
    if (target != null && target.isEditable()) {
      try {
        int caretPos = target.getCaretPosition();
        if (fromClipboard) {
          target.paste();
        }
        else {
          Document doc = target.getDocument();
          String text = KillRing.get();
          // An empty kill ring makes this a no-op, and activeYank stays unchanged.
          if (text == null) {
            return;
          }
          target.startUndoGroup();
          doc.insertString(caretPos, text, null);
          target.setCaretPosition(caretPos + text.length());
          target.endUndoGroup();
        }

        // The mark at the insert start lets a following yank-pop find and replace the inserted
        // text.
        getStateInfo(target).setEmacsMark(caretPos);
        KillRing.activeYank = true;
        // Ends kill merging, so a later kill starts a new entry.
        KillRing.activeKillPosition = -1;
      } catch (BadLocationException badLoc) {
        target.getToolkit().beep();
      }
    }
  }

  public EmacsActions$YankAction(String name, boolean fromClipboard) {
    super(name);
    this.fromClipboard = fromClipboard;
    if (fromClipboard) {
      putValue("LongDescription", PageTabs.getString(59));
    }
    else {
      putValue("LongDescription", PageTabs.getString(60));
    }
    putValue("ActionGroup", PageTabs.getString(56));
  }
}
