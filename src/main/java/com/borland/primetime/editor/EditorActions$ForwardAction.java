package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

import javax.swing.SwingConstants;
import javax.swing.text.Caret;

/**
 * Moves the caret forward one character position.
 */
public class EditorActions$ForwardAction extends EditorActions$NextVisualPositionAction {
  public void actionPerformed(ActionEvent e) {
    EditorPane target = getEditorTarget(e);
    if(target == null)return;
    ModalKeymap$ModeStateInfo msi = target.getKeymapStateInfo();
    if(msi != null && msi.hasModalSelection){
      int mode = msi.getMode();
      // In mode 1 the modal state drops to 0 first, so this move does not extend the selection.
      if(mode == 1){
        // reset state back to normal
        msi.setMode(0);
      }else if(mode == 2 || mode == 8){
        // a one-character selection made backwards: flip it so the mark is at its start
        Caret caret = target.getCaret();
        int mark = caret.getMark();
        int dot = caret.getDot();
        // Only a selection exactly one character long is flipped. Other selections keep their
        // direction.
        if(mark == dot+1){
          target.setCaretPosition(dot);
          target.moveCaretPosition(mark);
        }
      }
      // select is shared by every invocation. It is forced on for the move and then restored to
      // the constructor's choice.
      boolean old = select;
      // extend selection, unless we've just gone normal mode
      if(msi.getMode() != 0){
        select = true;
      }
      super.actionPerformed(e);
      select = old;
    }else{
      super.actionPerformed(e);
    }
  }

  /**
   * Constructs a move-caret-positon action.
   * @param nm the name of the action
   * @param select whether to select the text between caret positions
   */
  public EditorActions$ForwardAction(String nm, boolean select) {
    super(nm, select, SwingConstants.EAST);
    this.select = select;
    if(select){
      putValue("LongDescription", EditorResources.getResourceString(395));
      putValue("ActionGroup", EditorResources.getResourceString(406));
    }else{
      putValue("LongDescription", EditorResources.getResourceString(269));
      putValue("ActionGroup", EditorResources.getResourceString(192));
    }
  }
}
