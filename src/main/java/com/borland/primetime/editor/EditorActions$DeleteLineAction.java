package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

import javax.swing.text.AbstractDocument;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.Element;

public class EditorActions$DeleteLineAction extends EditorAction {
  public void actionPerformed(ActionEvent e) {
    EditorPane target = getEditorTarget(e);
    if(target == null)return;
    try{
      if(!target.isEditable() || !target.isEnabled()) return;
      AbstractDocument edb = (EditorDocument)target.getDocument();
      Caret caret = target.getCaret();
      Element line = TextUtilities.getLineElement(target, target.getCaretPosition());
      int offs0 = line.getStartOffset();
      // The last line element ends one past the document length. Clamping avoids removing past the
      // end: with length 20 and a last line of 15..21, offsets 15 to 19 go.
      int offs1 = Math.min(line.getEndOffset(), edb.getLength());
      // An empty final line yields equal offsets and nothing is removed.
      if(offs0 != offs1){
        target.startUndoSegment(2);
        edb.remove(offs0, offs1 - offs0);
        caret.setDot(offs0);
        target.endUndoSegment();
      }
    }catch(BadLocationException ble){
      target.getToolkit().beep();
    }
  }

  public EditorActions$DeleteLineAction(String name) {
    super(name);
    putValue("LongDescription", EditorResources.getResourceString(222));
    putValue("ActionGroup", EditorResources.getResourceString(218));
  }
}
