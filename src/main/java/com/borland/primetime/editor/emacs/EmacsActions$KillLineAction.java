package com.borland.primetime.editor.emacs;

import com.borland.primetime.editor.EditorPane;

import java.awt.event.ActionEvent;

import javax.swing.text.BadLocationException;
import javax.swing.text.Utilities;

/**
 * Kills from the caret to the end of the row. At the row end, it kills the line break instead.
 */
public class EmacsActions$KillLineAction extends EmacsAction
    implements EmacsActions$EmacsKillAction {
  public void actionPerformed(ActionEvent evt) {
    EditorPane target = getEditorTarget(evt);
    if (target != null && target.isEditable()) {
      try {
        int start = target.getCaretPosition();
        int end = Utilities.getRowEnd(target, start);
        if (start == end) {
          // Clamped to length-1, so on the last line a caret at length-1 kills nothing.
          end = Math.min(target.getDocument().getLength() - 1, end + 1);
        }
        if (start != end) {
          // Kills made again at the same spot are added to the back of the last kill ring entry.
          if (KillRing.activeKillPosition == start) { // extending active region
            KillRing.addFollowing(target.getText(start, end - start));
          }
          else {
            KillRing.add(target.getText(start, end - start));
            KillRing.activeKillPosition = start;
          }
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

  public EmacsActions$KillLineAction(String name) {
    super(name);
    putValue("LongDescription", PageTabs.getString(42));
    putValue("ActionGroup", PageTabs.getString(56));
  }
}
