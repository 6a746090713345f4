package com.borland.primetime.editor.emacs;

import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.EditorPane;

import java.awt.event.ActionEvent;

import javax.swing.text.BadLocationException;

/**
 * Moves to the start of the buffer and leaves the mark where the caret was.
 */
public class EmacsActions$BeginBufferAction extends EmacsAction {
  private boolean extendSelection = false;

  public void actionPerformed(ActionEvent evt) {
    EditorPane target = getEditorTarget(evt);
    if (target != null) {
      try {
        // The old caret becomes the mark first, so the region now spans the text that was jumped
        // over.
        getStateInfo(target).setEmacsMark(target.getCaretPosition());
        if (extendSelection) {
          // Moving the caret keeps the selection anchor, which extends the selection.
          target.moveCaretPosition(0);
        }
        else {
          target.setCaretPosition(0);
        }
        EditorManager.showStatusMessage(target, PageTabs.getString(62), false, true);
      } catch (BadLocationException badLoc) {
        badLoc.printStackTrace();
      }
    }
  }

  public EmacsActions$BeginBufferAction(String name, boolean extendSelection) {
    super(name);
    this.extendSelection = extendSelection;
    if (extendSelection) {
      putValue("LongDescription", PageTabs.getString(51));
    }
    else {
      putValue("LongDescription", PageTabs.getString(33));
    }
    putValue("ActionGroup", PageTabs.getString(56));
  }
}
