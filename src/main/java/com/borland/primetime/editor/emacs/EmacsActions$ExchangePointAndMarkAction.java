package com.borland.primetime.editor.emacs;

import com.borland.primetime.editor.EditorPane;

import java.awt.event.ActionEvent;

import javax.swing.text.BadLocationException;

/**
 * Swaps the caret and the Emacs mark.
 */
public class EmacsActions$ExchangePointAndMarkAction extends EmacsAction {
  public void actionPerformed(ActionEvent evt) {
    EditorPane target = getEditorTarget(evt);
    if (target != null) {
      try {
        // The caret is saved first, since moving it would lose the value that becomes the mark.
        int caretPos = target.getCaretPosition();
        target.setCaretPosition(getStateInfo(target).getEmacsMark());
        getStateInfo(target).setEmacsMark(caretPos);
      } catch (BadLocationException badLoc) {
        badLoc.printStackTrace();
      }
    }
  }

  public EmacsActions$ExchangePointAndMarkAction(String name) {
    super(name);
    putValue("LongDescription", PageTabs.getString(39));
    putValue("ActionGroup", PageTabs.getString(56));
  }
}
