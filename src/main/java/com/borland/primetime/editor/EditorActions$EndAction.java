package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.Utilities;

/**
 * Moves the caret to the document end. It extends the selection when built with select true or
 * when the modal mode asks for it.
 */
public class EditorActions$EndAction extends EditorAction {
  private boolean extendSelection;

  public void actionPerformed(ActionEvent e) {
    EditorPane target = getEditorTarget(e);
    if(target == null)return;
    // The document length is the last valid caret offset.
    int end = target.getDocument().getLength();
    ModalKeymap$ModeStateInfo msi = target.getKeymapStateInfo();
    if(msi != null && msi.hasModalSelection){
      try {
        int mode = msi.getMode();
        if(mode != 1){
          if(extendSelection || mode == 4 || mode == 2 || mode == 8){
            target.moveCaretPosition(end);
          }else{
            target.setCaretPosition(end);
          }
        }else{
          Caret caret = target.getCaret();
          int mark = caret.getMark();
          int dot = caret.getDot();
          // bol comes from the mark before any move. Only the last branch uses it, to re-anchor.
          int bol = Utilities.getRowStart(target, mark);
          target.moveCaretPosition(end);
          end = target.getCaretPosition();
          // This compares dot from before the move: a selection anchored at or before the caret
          // grows to the final row's end.
          if(mark <= dot){
            target.moveCaretPosition(Utilities.getRowEnd(target, end));
          }else if(caret.getDot() < mark){
            target.moveCaretPosition(Utilities.getRowStart(target, end));
          }else{
            // Otherwise the mark is re-anchored at its row start and the selection runs to the
            // final row's end.
            target.setCaretPosition(bol);
            target.moveCaretPosition(Utilities.getRowEnd(target, end));
          }
        }
      } catch(BadLocationException bl) {}
    }else if(extendSelection) {
      target.moveCaretPosition(end);
    } else {
      target.setCaretPosition(end);
    }
  }

  EditorActions$EndAction(String nm, boolean select) {
    super(nm);
    extendSelection = select;
    if(select){
      putValue("LongDescription", EditorResources.getResourceString(392));
      putValue("ActionGroup", EditorResources.getResourceString(406));
    }else{
      putValue("LongDescription", EditorResources.getResourceString(245));
      putValue("ActionGroup", EditorResources.getResourceString(192));
    }
  }
}
