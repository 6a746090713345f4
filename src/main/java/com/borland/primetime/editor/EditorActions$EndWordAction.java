package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

import javax.swing.text.BadLocationException;

/**
 * Moves the caret to the end of the word at the caret, extending the selection when built with
 * select true.
 */
public class EditorActions$EndWordAction extends EditorAction {
  private boolean extendSelection;

  public void actionPerformed(ActionEvent e) {
    EditorPane target = getEditorTarget(e);
    if(target == null)return;
    try{
      int x = target.getCaretPosition();
      int next = TextUtilities.getWordEnd(target, x);
      if (extendSelection) {
        target.moveCaretPosition(next);
      } else {
        target.setCaretPosition(next);
      }
    }catch(BadLocationException ble){
      // A BadLocationException from the word lookup leaves the caret where it was and beeps.
      target.getToolkit().beep();
    }
  }

  public EditorActions$EndWordAction(String name, boolean select) {
    super(name);
    extendSelection = select;
    if(select){
      putValue("LongDescription", EditorResources.getResourceString(394));
      putValue("ActionGroup", EditorResources.getResourceString(406));
    }else{
      putValue("LongDescription", EditorResources.getResourceString(247));
      putValue("ActionGroup", EditorResources.getResourceString(192));
    }
  }
}
