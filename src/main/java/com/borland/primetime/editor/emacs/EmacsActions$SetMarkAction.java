package com.borland.primetime.editor.emacs;

import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.EditorPane;

import java.awt.event.ActionEvent;

import javax.swing.text.BadLocationException;

/**
 * Sets the Emacs mark at the caret, which starts a region for the kill and case actions.
 */
public class EmacsActions$SetMarkAction extends EmacsAction {
  public void actionPerformed(ActionEvent evt) {
    EditorPane target = getEditorTarget(evt);
    if (target != null) {
      try {
        int pos = target.getCaretPosition();
        getStateInfo(target).setEmacsMark(pos);
        EditorManager.showStatusMessage(target, PageTabs.getString(62), false, true);
      } catch (BadLocationException badLoc) {
        badLoc.printStackTrace();
      }
    }
  }

  public EmacsActions$SetMarkAction(String name) {
    super(name);
    putValue("LongDescription", PageTabs.getString(55));
    putValue("ActionGroup", PageTabs.getString(56));
  }
}
