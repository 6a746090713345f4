package com.borland.primetime.editor;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.text.Caret;
import javax.swing.text.Document;

public class EditorActions$DeleteNextCharAction extends EditorAction {
  public void actionPerformed(ActionEvent e) {
    EditorPane target = getEditorTarget(e);
    boolean needBeep = true;
    if(target != null && target.isEditable() && target.isEnabled()) {
      try {
        // don't replace selection if not needed
        Document doc = target.getDocument();
        Caret caret = target.getCaret();
        // len is nonzero whenever a selection exists, whichever way it was made.
        int dot = caret.getDot(), len = caret.getMark() - dot;
        // A selection is deleted in place of the next character.
        if(len != 0){
          target.replaceSelection(null);
          needBeep = false;
        }else if(dot < doc.getLength()){
          target.deleteNextChar();
          needBeep = false;
        }
      } catch(Exception ex) {}
    }
    // Also reached when a deletion throws, because needBeep is cleared only after the call
    // returns.
    if(needBeep) {
      Toolkit.getDefaultToolkit().beep();
    }
  }

  public EditorActions$DeleteNextCharAction(String name) {
    super(name);
    putValue("LongDescription", EditorResources.getResourceString(223));
    putValue("ActionGroup", EditorResources.getResourceString(218));
  }
}
