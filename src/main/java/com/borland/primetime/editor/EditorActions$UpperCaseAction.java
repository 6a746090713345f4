package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

public class EditorActions$UpperCaseAction
  extends EditorAction
{
  /**
   * Read-only or disabled panes, a missing target and an empty selection are all ignored.
   */
  public void actionPerformed(ActionEvent event)
  {
    EditorPane editorPane = getEditorTarget(event);
    if ((editorPane == null) || (!editorPane.isEditable()) || (!editorPane.isEnabled())) {
      return;
    }
    int selectionStart = editorPane.getSelectionStart();
    int selectionEnd = editorPane.getSelectionEnd();
    if (selectionStart < selectionEnd) {
      try
      {
        Document document = editorPane.getDocument();
        String text = document.getText(selectionStart, selectionEnd - selectionStart);
        // Remove and insert share one undo group. The range is selected again because replacing
        // the text does not keep the selection.
        editorPane.startUndoGroup();
        document.remove(selectionStart, selectionEnd - selectionStart);
        document.insertString(selectionStart, text.toUpperCase(), null);
        editorPane.select(selectionStart, selectionEnd);
        editorPane.endUndoGroup();
      }
      catch (BadLocationException e) {}
    }
  }
  
  public EditorActions$UpperCaseAction(String name)
  {
    super(name);
    putValue("LongDescription", EditorResources.getResourceString(447));
    putValue("ActionGroup", EditorResources.getResourceString(195));
  }
}
