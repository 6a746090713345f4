package com.borland.primetime.editor;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.Utilities;

public class EditorActions$BottomOfScreenAction
  extends EditorAction
{
  private boolean extendSelection;
  
  /**
   * Moves the caret to the last fully visible line, keeping its x position; a caret position of -1
   * leaves everything unchanged.
   */
  public void realActionPerformed(ActionEvent event)
  {
    EditorPane editor = getEditorTarget(event);
    if (editor != null)
    {
      Rectangle visible = new Rectangle();
      
      editor.computeVisibleRect(visible);
      int position = editor.getCaretPosition();
      try
      {
        if (position != -1)
        {
          Rectangle caretRect = editor.modelToView(position);
          // The remainder trims a partly visible bottom line: height 500 and font height 16 give
          // 4, so with the view at y 0 the target y is 500 - 4 - 8 = 488, inside the line from 480
          // to 496.
          int partialLine = (editor.getHeight() % editor.getFontHeight());
          // middle of the last fully visible line
          int y = visible.y + visible.height - partialLine - editor.getFontHeight() / 2;
          Point point = new Point(caretRect.x, y);
          int target = editor.viewToModel(point);
          if (this.extendSelection) {
            editor.moveCaretPosition(target);
          } else {
            editor.setCaretPosition(target);
          }
        }
      }
      catch (BadLocationException e)
      {
        editor.getToolkit().beep();
      }
    }
  }
  
  public void actionPerformed(ActionEvent event)
  {
    try
    {
      EditorPane editor = getEditorTarget(event);
      if (editor == null) {
        return;
      }
      ModalKeymap$ModeStateInfo modeInfo = editor.getKeymapStateInfo();
      if ((modeInfo != null) && (modeInfo.hasModalSelection))
      {
        boolean oldExtendSelection = this.extendSelection;
        int mode = modeInfo.getMode();
        if (mode == 1)
        {
          Caret caret = editor.getCaret();
          int mark = caret.getMark();
          int dot = caret.getDot();
          // Read before the move so the anchor row can be kept whole if the selection crosses the
          // mark.
          int markRowStart = Utilities.getRowStart(editor, mark);
          this.extendSelection = true;
          realActionPerformed(event);
          this.extendSelection = oldExtendSelection;
          int position = editor.getCaretPosition();
          // Selection running downward: extend to the end of the new row.
          if (mark <= dot) {
            editor.moveCaretPosition(Utilities.getRowEnd(editor, position));
          } else if (caret.getDot() < mark) {
            editor.moveCaretPosition(Utilities.getRowStart(editor, position));
          } else {
            // The move crossed the mark from above, so the selection is re-anchored at the start
            // of the mark's row and extended to the end of the new row.
            editor.setCaretPosition(markRowStart);
            editor.moveCaretPosition(Utilities.getRowEnd(editor, position));
          }
        }
        else if ((this.extendSelection) || (mode == 4) || (mode == 2) || (mode == 8))
        {
          this.extendSelection = true;
          realActionPerformed(event);
          this.extendSelection = oldExtendSelection;
          // Modal selections always end on a row end so that whole rows are covered.
          editor.moveCaretPosition(Utilities.getRowEnd(editor, editor.getCaretPosition()));
        }
        else
        {
          realActionPerformed(event);
          editor.setCaretPosition(Utilities.getRowEnd(editor, editor.getCaretPosition()));
        }
        return;
      }
      realActionPerformed(event);
    }
    catch (BadLocationException e) {}
  }
  
  public EditorActions$BottomOfScreenAction(String name, boolean extendSelection)
  {
    super(name);
    this.extendSelection = extendSelection;
    if (extendSelection)
    {
      putValue("LongDescription", ResourceMessages.getMessage(389));
      putValue("ActionGroup", ResourceMessages.getMessage(406));
    }
    else
    {
      putValue("LongDescription", ResourceMessages.getMessage(170));
      putValue("ActionGroup", ResourceMessages.getMessage(192));
    }
  }
}
