package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

import javax.swing.text.AbstractDocument;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;

public class EditorActions$DeleteWordAction extends EditorAction {
  public void actionPerformed(ActionEvent e) {
    EditorPane target = getEditorTarget(e);
    if(target == null)return;
    try{
      if(!target.isEditable() || !target.isEnabled()) return;
      int x = target.getCaretPosition();
      // e1 is the word end reached from the caret. Deletion happens only when it lies after x.
      int e1 = TextUtilities.getWordEnd(target, x);
      if(e1 > x){
        Caret caret = target.getCaret();
        AbstractDocument edb = (EditorDocument)target.getDocument();
        target.startUndoSegment(2);
        edb.remove(x, e1 - x);
        // Removing text ahead keeps the caret at x, and setDot collapses any selection.
        caret.setDot(x);
        target.endUndoSegment();
      }
    }catch(BadLocationException ble){
      target.getToolkit().beep();
    }
  }

  public EditorActions$DeleteWordAction(String name) {
    super(name);
    putValue("LongDescription", EditorResources.getResourceString(226));
    putValue("ActionGroup", EditorResources.getResourceString(218));
  }
}
