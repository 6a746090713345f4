package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.Utilities;

/**
 * Moves the caret to offset 0, extending the selection when configured or when a modal selection
 * is in mode 2, 4 or 8.
 */
public class EditorActions$BeginAction
  extends EditorAction
{
  private boolean extendSelection;
  
  public void actionPerformed(ActionEvent event)
  {
    EditorPane editor = getEditorTarget(event);
    if (editor == null) {
      return;
    }
    ModalKeymap$ModeStateInfo modeInfo = editor.getKeymapStateInfo();
    if ((modeInfo != null) && (modeInfo.hasModalSelection))
    {
      try
      {
        int mode = modeInfo.getMode();
        if (mode == 1)
        {
          // line selection mode: keep whole lines selected
          Caret caret = editor.getCaret();
          int mark = caret.getMark();
          int dot = caret.getDot();
          // Taken before the caret moves, so the whole anchor row can stay selected if the
          // selection flips above the mark.
          int markRowEnd = Utilities.getRowEnd(editor, mark);
          editor.moveCaretPosition(0);
          // When the caret was already at or before the mark, extending to offset 0 is all that is
          // needed.
          if (dot <= mark) {
            return;
          }
          int position = editor.getCaretPosition();
          if (caret.getDot() >= mark)
          {
            editor.moveCaretPosition(Utilities.getRowEnd(editor, position));
          }
          else
          {
            editor.setCaretPosition(markRowEnd);
            editor.moveCaretPosition(Utilities.getRowStart(editor, position));
          }
          return;
        }
        // These modes always extend, whatever the constructor flag says.
        if ((this.extendSelection) || (mode == 4) || (mode == 2) || (mode == 8)) {
          editor.moveCaretPosition(0);
        } else {
          editor.setCaretPosition(0);
        }
        return;
      }
      catch (BadLocationException e) {}
      return;
    }
    if (this.extendSelection) {
      editor.moveCaretPosition(0);
    } else {
      editor.setCaretPosition(0);
    }
  }
  
  EditorActions$BeginAction(String name, boolean extendSelection)
  {
    super(name);
    this.extendSelection = extendSelection;
    if (extendSelection)
    {
      putValue("LongDescription", ResourceMessages.getMessage(386));
      putValue("ActionGroup", ResourceMessages.getMessage(406));
    }
    else
    {
      putValue("LongDescription", ResourceMessages.getMessage(156));
      putValue("ActionGroup", ResourceMessages.getMessage(192));
    }
  }
}
