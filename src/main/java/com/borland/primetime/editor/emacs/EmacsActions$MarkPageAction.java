package com.borland.primetime.editor.emacs;

import com.borland.primetime.editor.EditorPane;

import java.awt.event.ActionEvent;

import javax.swing.text.BadLocationException;

/**
 * Sets the mark at the document end and moves the caret to 0, so the region covers the whole
 * buffer.
 */
public class EmacsActions$MarkPageAction extends EmacsAction {
  public void actionPerformed(ActionEvent evt) {
    EditorPane target = getEditorTarget(evt);
    if (target != null) {
      try {
        int pos = target.getDocument().getLength();
        getStateInfo(target).setEmacsMark(pos);
        target.setCaretPosition(0);
      } catch (BadLocationException badLoc) {
        badLoc.printStackTrace();
      }
    }
  }

  public EmacsActions$MarkPageAction(String name) {
    super(name);
    putValue("LongDescription", PageTabs.getString(50));
    putValue("ActionGroup", PageTabs.getString(56));
  }
}
