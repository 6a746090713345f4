package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

import javax.swing.text.AbstractDocument;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.Utilities;

/**
 * Deletes text from the start of the caret's row up to the caret. If the document rejects the
 * offsets, it beeps instead.
 */
public class EditorActions$DeleteBeginLineAction extends EditorAction {
  public void actionPerformed(ActionEvent e) {
    EditorPane target = getEditorTarget(e);
    if(target == null)return;
    try{
      if(!target.isEditable() || !target.isEnabled()) return;
      AbstractDocument edb = (EditorDocument)target.getDocument();
      Caret caret = target.getCaret();
      int x = target.getCaretPosition();
      int p = Utilities.getRowStart(target, x);
      // When the caret already sits at the row start there is nothing to delete, so no undo
      // segment is opened.
      if(p != x){
        target.startUndoSegment(2);
        edb.remove(p, x - p);
        // setDot moves the mark too, so the caret ends collapsed at the old row start.
        caret.setDot(p);
        target.endUndoSegment();
      }
    }catch(BadLocationException ble){
      target.getToolkit().beep();
    }
  }

  public EditorActions$DeleteBeginLineAction(String name) {
    super(name);
    putValue("LongDescription", EditorResources.getResourceString(219));
    putValue("ActionGroup", EditorResources.getResourceString(218));
  }
}
