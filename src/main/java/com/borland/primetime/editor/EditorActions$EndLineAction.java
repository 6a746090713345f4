package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.Segment;
import javax.swing.text.Utilities;

/**
 * Moves the caret to the end of its line. With the smartEnd option it stops just after the last
 * non-whitespace character instead.
 */
public class EditorActions$EndLineAction extends EditorAction {
  private boolean extendSelection;

  public void actionPerformed(ActionEvent e) {
    EditorPane target = getEditorTarget(e);
    if(target == null) return;
    try{
      // extendSelection is a field that modal modes force on. It is restored from sel on every
      // normal exit.
      boolean sel = extendSelection;
      ModalKeymap$ModeStateInfo msi = target.getKeymapStateInfo();
      if(msi != null && msi.hasModalSelection){
        int mode = msi.getMode();
        if(mode == 1){
          int x = target.getCaretPosition();
          int eol = Utilities.getRowEnd(target, x);
          // if at end of line, no need to do anything
          if(eol == x) return;
          Document edb = target.getDocument();
          Element map = edb.getDefaultRootElement();
          Caret caret = target.getCaret();
          int mark = caret.getMark();
          int dot = caret.getDot();
          int mr0 = map.getElementIndex(mark);
          int dr0 = map.getElementIndex(dot);
          // Only when mark and dot share a line is the selection turned into a whole row: mark at
          // row end, dot at row start.
          if(mr0 == dr0){
            target.setCaretPosition(Utilities.getRowEnd(target, mark));
            target.moveCaretPosition(Utilities.getRowStart(target, dot));
          }
          // Mode 1 never falls through to the plain movement below.
          return;
        }else if(mode == 4 || mode == 2 || mode == 8){
          extendSelection = true;
        }
      }
      int offs = target.getCaretPosition();
      Document doc = target.getDocument();
      Element root = doc.getDefaultRootElement();
      Element row = root.getElement(root.getElementIndex(offs));
      int offs0 = row.getStartOffset();
      int offs1 = row.getEndOffset();
      int len = offs1 - offs0;
      if(len <= 0) {
        extendSelection = sel;
        return;
      }
      // The row's end offset includes the newline, so the default target is just before it. A row
      // 10..25 gives eol 24.
      int eol = offs1 - 1;
      if(EditorManager.isBooleanOptionValue("smartEnd")){
        // go to the last non-whitespace character, unless already there
        Segment seg = new Segment();
        doc.getText(offs0, len, seg);
        // Scan backwards from the row's last character, skipping newline, tab and space.
        for(int index = (seg.offset + len - 1); index >= seg.offset; --index){
          char cch = seg.array[index];
          switch(cch){
          case '\n': case '\t': case ' ': break;
          default:
            // This converts the array index back to a document offset one past the character. With
            // seg.offset 2, offs0 10 and index 7, last is 16.
            int last = index - seg.offset + offs0 + 1;
            // If the caret is already there, eol stays at the line end, so a second press reaches
            // the true end.
            if(offs != last){
              eol = last;
            }
            // Pushing index below seg.offset stops the loop after the first non-whitespace
            // character.
            index = seg.offset - 1;
          }
        }
      }
      if (extendSelection) {
        target.moveCaretPosition(eol);
      } else {
        target.setCaretPosition(eol);
      }
      extendSelection = sel;
    }catch(BadLocationException ex) {
      target.getToolkit().beep();
    }
  }

  public EditorActions$EndLineAction(String name, boolean select) {
    super(name);
    extendSelection = select;
    if(select){
      putValue("LongDescription", EditorResources.getResourceString(393));
      putValue("ActionGroup", EditorResources.getResourceString(406));
    }else{
      putValue("LongDescription", EditorResources.getResourceString(246));
      putValue("ActionGroup", EditorResources.getResourceString(192));
    }
  }
}
