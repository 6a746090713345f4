package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

import javax.swing.text.AbstractDocument;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.Utilities;

/**
 * Deletes from the caret to the end of its row. The caret stays at the same offset.
 */
public class EditorActions$DeleteEndLineAction extends EditorAction {
  public void actionPerformed(ActionEvent e) {
    EditorPane target = getEditorTarget(e);
    if(target == null)return;
    try{
      if(!target.isEditable() || !target.isEnabled()) return;
      AbstractDocument edb = (EditorDocument)target.getDocument();
      Caret caret = target.getCaret();
      int x = target.getCaretPosition();
      int e1 = Utilities.getRowEnd(target, x);
      // At row end nothing is removed and no undo segment is opened.
      if(e1 != x){
        target.startUndoSegment(2);
        edb.remove(x, e1 - x);
        // Text after the caret is gone, so x is still valid. setDot also collapses any selection.
        caret.setDot(x);
        target.endUndoSegment();
      }
    }catch(BadLocationException ble){
      target.getToolkit().beep();
    }
  }

  public EditorActions$DeleteEndLineAction(String name) {
    super(name);
    putValue("LongDescription", EditorResources.getResourceString(221));
    putValue("ActionGroup", EditorResources.getResourceString(218));
  }
}
