package com.borland.primetime.editor;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.Utilities;

/**
 * Moves the caret to the first visible row in the same column; the selecting variant extends the
 * selection instead of collapsing it.
 */
public class EditorActions$TopOfScreenAction
  extends EditorAction
{
  private boolean extendSelection = false;
  
  public void realActionPerformed(ActionEvent event)
  {
    EditorPane editorPane = getEditorTarget(event);
    if (editorPane != null)
    {
      Rectangle visibleRect = new Rectangle();
      
      editorPane.computeVisibleRect(visibleRect);
      
      int caretPosition = editorPane.getCaretPosition();
      try
      {
        if (caretPosition != -1)
        {
          Rectangle caretRect = editorPane.modelToView(caretPosition);
          // Taking the caret's x at the top edge of the visible area gives the offset in the
          // caret's column on the topmost visible row.
          int topPosition = editorPane.viewToModel(new Point(caretRect.x, visibleRect.y));
          if (extendSelection) {
            editorPane.moveCaretPosition(topPosition);
          } else {
            editorPane.setCaretPosition(topPosition);
          }
        }
      }
      catch (BadLocationException e)
      {
        editorPane.getToolkit().beep();
      }
    }
  }
  
  /**
   * Modal modes 2, 4 and 8 force extension for this one call. The flag is restored afterwards
   * because the field persists between invocations.
   */
  public void actionPerformed(ActionEvent event)
  {
    try
    {
      EditorPane editorPane = getEditorTarget(event);
      if (editorPane == null) {
        return;
      }
      ModalKeymap$ModeStateInfo modeInfo = editorPane.getKeymapStateInfo();
      if ((modeInfo == null) || (!modeInfo.hasModalSelection))
      {
        realActionPerformed(event);
      }
      else
      {
        boolean savedExtendSelection = extendSelection;
        switch (modeInfo.getMode())
        {
        case 4: 
        case 2: 
        case 8: 
          extendSelection = true;
          realActionPerformed(event);
          extendSelection = savedExtendSelection;
          return;
        case 1: 
          // line mode: keep whole lines selected
          Caret caret = editorPane.getCaret();
          int mark = caret.getMark();
          int dot = caret.getDot();
          
          int markRowEnd = Utilities.getRowEnd(editorPane, mark);
          
          boolean previousExtendSelection = extendSelection;
          extendSelection = true;
          
          realActionPerformed(event);
          
          extendSelection = previousExtendSelection;
          // Only a downward selection is adjusted. If the caret stays below the mark, it extends
          // to its row end. If it crossed above, the anchor moves to the mark's row end so that
          // line stays fully selected.
          if (dot > mark)
          {
            int newPosition = editorPane.getCaretPosition();
            if (caret.getDot() > mark)
            {
              editorPane.moveCaretPosition(Utilities.getRowEnd(editorPane, newPosition));
            }
            else
            {
              editorPane.setCaretPosition(markRowEnd);
              editorPane.moveCaretPosition(Utilities.getRowStart(editorPane, newPosition));
            }
          }
          break;
        case 0: 
        default: 
          realActionPerformed(event);
        }
      }
    }
    catch (BadLocationException e) {}
  }
  
  /**
   * The selecting flag sets the default for extendSelection and picks the description and group
   * resources.
   */
  public EditorActions$TopOfScreenAction(String name, boolean selecting)
  {
    super(name);
    extendSelection = selecting;
    if (selecting)
    {
      putValue("LongDescription", EditorResources.getResourceString(402));
      putValue("ActionGroup", EditorResources.getResourceString(406));
    }
    else
    {
      putValue("LongDescription", EditorResources.getResourceString(438));
      putValue("ActionGroup", EditorResources.getResourceString(192));
    }
  }
}
