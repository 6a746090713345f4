package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

import javax.swing.text.Caret;
import javax.swing.text.Utilities;

public class EditorActions$UpAction
  extends EditorActions$NextVisualPositionAction
{
  public void actionPerformed(ActionEvent event)
  {
    EditorPane editorPane = getEditorTarget(event);
    if (editorPane == null) {
      return;
    }
    ModalKeymap$ModeStateInfo modeInfo = editorPane.getKeymapStateInfo();
    if ((modeInfo == null) || (!modeInfo.hasModalSelection))
    {
      super.actionPerformed(event);
    }
    else
    {
      try
      {
        // The select field persists between calls, so each forced value is restored after the
        // move.
        boolean savedSelect = select;
        switch (modeInfo.getMode())
        {
        case 4: 
        case 2: 
        case 8: 
          select = true;
          super.actionPerformed(event);
          select = savedSelect;
          break;
        case 1: 
          // line mode: keep whole lines selected
          Caret caret = editorPane.getCaret();
          int mark = caret.getMark();
          int dot = caret.getDot();
          
          int caretPosition = editorPane.getCaretPosition();
          int rowStart = Utilities.getRowStart(editorPane, caretPosition);
          int rowEnd = Utilities.getRowEnd(editorPane, caretPosition);
          
          // A selection covering exactly this row with the caret at its end is flipped to put the
          // caret at the row start, so moving up extends the selection upward from the whole row.
          if ((dot == rowEnd) && (mark == rowStart))
          {
            editorPane.setCaretPosition(rowEnd);
            editorPane.moveCaretPosition(rowStart);
            dot = caret.getDot();mark = caret.getMark();
          }
          select = true;
          super.actionPerformed(event);
          select = savedSelect;
          
          caretPosition = editorPane.getCaretPosition();
          // While the caret stays below the mark, extending it to its row end keeps whole lines
          // selected.
          if (caretPosition > mark) {
            editorPane.moveCaretPosition(Utilities.getRowEnd(editorPane, caretPosition));
          }
          break;
        case 0: 
        default: 
          super.actionPerformed(event);
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }
  
  public EditorActions$UpAction(String name, boolean selecting)
  {
    super(name, selecting, 1);
    if (selecting)
    {
      putValue("LongDescription", EditorResources.getResourceString(403));
      putValue("ActionGroup", EditorResources.getResourceString(406));
    }
    else
    {
      putValue("LongDescription", EditorResources.getResourceString(446));
      putValue("ActionGroup", EditorResources.getResourceString(192));
    }
  }
}
