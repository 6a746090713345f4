package com.borland.primetime.editor.emacs;

import com.borland.primetime.editor.EditorPane;

import java.awt.event.ActionEvent;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/**
 * Replaces the text just yanked, from the mark to the caret, with the previous kill ring entry.
 */
public class EmacsActions$YankPopAction extends EmacsAction
    implements EmacsActions$EmacsYankAction {
  public void actionPerformed(ActionEvent evt) {
    EditorPane target = getEditorTarget(evt);
    if (target != null) {
      try {
        // Works only while activeYank is set.
        if (!KillRing.activeYank) {
          return;
        }
        Document doc = target.getDocument();
        int caretPos = target.getCaretPosition();
        int mark = getStateInfo(target).getEmacsMark();
        String text = KillRing.getPrevious();
        target.startUndoGroup();
        // Assumes the caret is at or past the mark, as left by the yank.
        doc.remove(mark, caretPos - mark);
        doc.insertString(mark, text, null);
        target.setCaretPosition(mark + text.length());
        getStateInfo(target).setEmacsMark(mark);
        target.endUndoGroup();
      } catch (BadLocationException badLoc) {
        target.getToolkit().beep();
      }
    }
  }

  public EmacsActions$YankPopAction(String name) {
    super(name);
    putValue("LongDescription", PageTabs.getString(61));
    putValue("ActionGroup", PageTabs.getString(56));
  }
}
