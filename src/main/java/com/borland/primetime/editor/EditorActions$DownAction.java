package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

import javax.swing.SwingConstants;
import javax.swing.text.Caret;
import javax.swing.text.Utilities;

/**
 * Moves the caret down one row.
 */
public class EditorActions$DownAction extends EditorActions$NextVisualPositionAction {
  public void actionPerformed(ActionEvent e) {
    EditorPane target = getEditorTarget(e);
    // Test for editor
    if(target == null)return;
    // Without a modal selection this is the plain down move.
    ModalKeymap$ModeStateInfo msi = target.getKeymapStateInfo();
    if(msi != null && msi.hasModalSelection){
      try{
        boolean old = select;
        int mode = msi.getMode();
        // Modes 4, 2 and 8 force selection for this single move. Mode 1 is handled row by row
        // below.
        if(mode != 1){
          if(mode == 4 || mode == 2 || mode == 8){
            select = true;
          }
          super.actionPerformed(e);
          // select is an action field shared across invocations, so it is restored to the
          // constructor's choice.
          select = old;
        }else{
          Caret caret = target.getCaret();
          int mark = caret.getMark();
          int dot = caret.getDot();
          int x = target.getCaretPosition();
          int bol = Utilities.getRowStart(target, x);
          int eol = Utilities.getRowEnd(target, x);
          // whole row selected backwards: re-anchor it at the row start
          if(dot == bol && mark == eol){
            target.setCaretPosition(bol);
            target.moveCaretPosition(eol);
            // Re-read dot and mark because the re-anchoring changed both.
            dot = caret.getDot();
            mark = caret.getMark();
          }
          // The move always extends the selection in this mode.
          select = true;
          super.actionPerformed(e);
          select = old;
          x = target.getCaretPosition();
          // When the caret has moved past the mark, extend to the new row's end so the selection
          // ends on a row boundary.
          if(x > mark){
            target.moveCaretPosition(Utilities.getRowEnd(target, x));
          }
        }
      }catch(Exception ex){
        ex.printStackTrace();
      }
    }else{
      super.actionPerformed(e);
    }
  }

  /**
   * Constructs a next-visual-position action.
   * @param nm the name of the action
   * @param select whether to select the text between caret positions
   */
  public EditorActions$DownAction(String nm, boolean select) {
    super(nm, select, SwingConstants.SOUTH);
    if(select){
      putValue("LongDescription", EditorResources.getResourceString(391));
      putValue("ActionGroup", EditorResources.getResourceString(406));
    }else{
      putValue("LongDescription", EditorResources.getResourceString(237));
      putValue("ActionGroup", EditorResources.getResourceString(192));
    }
  }
}
