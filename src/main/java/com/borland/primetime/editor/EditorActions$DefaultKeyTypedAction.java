package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;

public class EditorActions$DefaultKeyTypedAction
  extends EditorAction
{
  public void actionPerformed(ActionEvent event)
  {
    EditorPane editor = getEditorTarget(event);
    if ((editor != null) && (event != null)) {
      if ((editor.isEditable()) && (editor.isEnabled())) {
        try
        {
          String typed = event.getActionCommand();
          int modifiers = event.getModifiers();
          // Keys held with Alt, Ctrl or Meta are left to other bindings; only the first character
          // is tested, but the whole command string is inserted.
          if ((typed != null) && (typed.length() > 0) && ((modifiers & 0x8) == 0) && ((modifiers & 0x2) == 0) && ((modifiers & 0x4) == 0))
          {
            char c = typed.charAt(0);
            // ignore control characters and DEL
            if ((c >= ' ') && (c != 127))
            {
              Caret caret = editor.getCaret();
              // A selection is replaced in both insert and overwrite mode.
              if (caret.getDot() != caret.getMark()) {
                editor.replaceSelection(typed);
              } else if (EditorManager.isInsertMode()) {
                editor.insertChar(typed);
              } else if (editor.getText(editor.getCaretPosition(), 1).charAt(0) != '\n') {
                editor.overwriteChar(typed);
              } else {
                editor.insertChar(typed);
              }
            }
          }
        }
        catch (BadLocationException e)
        {
          // Logs the offsets involved and drops the key.
          System.err.println("BadLocationException: p0: " + editor.getCaretPosition() + ", length: " + editor.getText().length());
        }
      }
    }
  }
  
  public EditorActions$DefaultKeyTypedAction()
  {
    super("default-typed");
    putValue("LongDescription", ResourceMessages.getMessage(216));
    putValue("ActionGroup", ResourceMessages.getMessage(309));
  }
}
