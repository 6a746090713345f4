package com.borland.primetime.editor.emacs;

import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.editor.TextUtilities;

import java.awt.event.ActionEvent;

import javax.swing.text.BadLocationException;

/**
 * Kills from the caret to the word end. Kills made again at the same spot add to one kill ring
 * entry.
 */
public class EmacsActions$KillWordAction extends EmacsAction
    implements EmacsActions$EmacsKillAction {
  public void actionPerformed(ActionEvent evt) {
    EditorPane target = getEditorTarget(evt);
    if (target != null && target.isEditable()) {
      try {
        int start = target.getCaretPosition();
        int end = TextUtilities.getWordEnd(target, start);
        if (start != end) {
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

  public EmacsActions$KillWordAction(String name) {
    super(name);
    putValue("LongDescription", PageTabs.getString(47));
    putValue("ActionGroup", PageTabs.getString(56));
  }
}
