package com.borland.primetime.editor;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.text.Caret;

public class EditorActions$DeletePrevCharAction extends EditorAction {
  public void actionPerformed(ActionEvent e) {
    EditorPane target = getEditorTarget(e);
    boolean needBeep = true;
    if(target != null && target.isEditable() && target.isEnabled()) {
      try {
        target.getDocument();
        Caret caret = target.getCaret();
        int dot = caret.getDot(), len = caret.getMark() - dot;
        // A selection in either direction is removed instead of the previous character.
        if(len != 0){
          target.replaceSelection(null);
          needBeep = false;
        }else if(dot > 0){
          target.deletePrevChar();
          needBeep = false;
        }
      } catch(Exception ex) {}
    }
    // A thrown exception also ends here, since needBeep is cleared only after success.
    if(needBeep) {
      Toolkit.getDefaultToolkit().beep();
    }
  }

  public EditorActions$DeletePrevCharAction(String name) {
    super(name);
    putValue("LongDescription", EditorResources.getResourceString(224));
    putValue("ActionGroup", EditorResources.getResourceString(218));
  }
}
