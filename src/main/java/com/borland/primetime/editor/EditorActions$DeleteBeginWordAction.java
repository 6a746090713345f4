package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

import javax.swing.text.AbstractDocument;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.Utilities;

public class EditorActions$DeleteBeginWordAction extends EditorAction {
  public void actionPerformed(ActionEvent e) {
    EditorPane target = getEditorTarget(e);
    if(target == null)return;
    if(!target.isEditable() || !target.isEnabled()) return;
    try{
      int x = target.getCaretPosition();
      // The word start may lie on an earlier row.
      int begWord = TextUtilities.getWordStart(target, x);
      int begRow = Utilities.getRowStart(target, x);
      // Take the later bound so the deletion never crosses into the previous row. For example,
      // word start 10, row start 14 and caret 17 remove offsets 14 to 16.
      int beg = Math.max(begWord, begRow);
      // A caret already at the bound leaves nothing to remove.
      if(beg < x){
        Caret caret = target.getCaret();
        AbstractDocument edb = (EditorDocument)target.getDocument();
        target.startUndoSegment(2);
        edb.remove(beg, x - beg);
        caret.setDot(beg);
        target.endUndoSegment();
      }
    }catch(BadLocationException ble){
      target.getToolkit().beep();
    }
  }

  public EditorActions$DeleteBeginWordAction(String name) {
    super(name);
    putValue("LongDescription", EditorResources.getResourceString(220));
    putValue("ActionGroup", EditorResources.getResourceString(218));
  }
}
