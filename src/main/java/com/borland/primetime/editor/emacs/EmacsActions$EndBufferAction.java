package com.borland.primetime.editor.emacs;

import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.EditorPane;

import java.awt.event.ActionEvent;

import javax.swing.text.BadLocationException;

/**
 * Moves to the end of the buffer and leaves the mark at the old caret position.
 */
public class EmacsActions$EndBufferAction extends EmacsAction {
  private boolean extendSelection = false;

  public void actionPerformed(ActionEvent evt) {
    EditorPane target = getEditorTarget(evt);
    if (target != null) {
      try {
        getStateInfo(target).setEmacsMark(target.getCaretPosition());
        // The document length is the last valid caret offset.
        int pos = target.getDocument().getLength();
        if (extendSelection) {
          target.moveCaretPosition(pos);
        }
        else {
          target.setCaretPosition(pos);
        }
        EditorManager.showStatusMessage(target, PageTabs.getString(62), false, true);
      } catch (BadLocationException badLoc) {
        badLoc.printStackTrace();
      }
    }
  }

  public EmacsActions$EndBufferAction(String name, boolean extendSelection) {
    super(name);
    this.extendSelection = extendSelection;
    if (extendSelection) {
      putValue("LongDescription", PageTabs.getString(52));
    }
    else {
      putValue("LongDescription", PageTabs.getString(38));
    }
    putValue("ActionGroup", PageTabs.getString(56));
  }
}
