package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

import javax.swing.text.BadLocationException;

/**
 * Moves the caret to the start of the word containing it; the mark stays put when extending.
 */
public class EditorActions$BeginWordAction
  extends EditorAction
{
  private boolean extendSelection;
  
  public void actionPerformed(ActionEvent event)
  {
    EditorPane editor = getEditorTarget(event);
    if (editor != null) {
      try
      {
        int wordStart = TextUtilities.getWordStart(editor, editor.getCaretPosition());
        if (this.extendSelection) {
          editor.moveCaretPosition(wordStart);
        } else {
          editor.setCaretPosition(wordStart);
        }
      }
      catch (BadLocationException e)
      {
        // An offset the text utilities cannot resolve beeps instead of moving.
        editor.getToolkit().beep();
      }
    }
  }
  
  public EditorActions$BeginWordAction(String name, boolean extendSelection)
  {
    super(name);
    this.extendSelection = extendSelection;
    if (extendSelection)
    {
      putValue("LongDescription", ResourceMessages.getMessage(388));
      putValue("ActionGroup", ResourceMessages.getMessage(406));
    }
    else
    {
      putValue("LongDescription", ResourceMessages.getMessage(158));
      putValue("ActionGroup", ResourceMessages.getMessage(192));
    }
  }
}
