package com.borland.primetime.editor.emacs;

import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.editor.TextUtilities;

import java.awt.event.ActionEvent;

import javax.swing.text.BadLocationException;

/**
 * Deletes from the caret back to the start of the word and adds that text to the kill ring.
 */
public class EmacsActions$BackwardKillWordAction extends EmacsAction
    implements EmacsActions$EmacsKillAction {
  public void actionPerformed(ActionEvent evt) {
    EditorPane target = getEditorTarget(evt);
    if (target != null && target.isEditable()) {
      try {
        int end = target.getCaretPosition();
        int start = TextUtilities.getWordStart(target, end);
        if (end != start) {
          // A kill that ended where the last one started is joined to the front of that kill ring
          // entry, so repeated backward kills read in document order.
          if (KillRing.activeKillPosition == end) { // extending active region
            KillRing.addPrevious(target.getText(start, end - start));
          }
          else {
            KillRing.add(target.getText(start, end - start));
          }
          // Records the new start so that the next backward kill can merge with this one.
          KillRing.activeKillPosition = start;
          target.startUndoGroup();
          target.getDocument().remove(start, end - start);
          target.setCaretPosition(start);
          target.endUndoGroup();
        }
      } catch (BadLocationException badLoc) {
        target.getToolkit().beep();
      }
    }
  }

  public EmacsActions$BackwardKillWordAction(String name) {
    super(name);
    putValue("LongDescription", PageTabs.getString(32));
    putValue("ActionGroup", PageTabs.getString(56));
  }
}
