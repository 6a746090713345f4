package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

public class EditorActions$UndoAction
  extends EditorAction
{
  /**
   * Undo is delegated to the pane; events without an editor target are ignored.
   */
  public void actionPerformed(ActionEvent event)
  {
    EditorPane editorPane = getEditorTarget(event);
    if (editorPane != null) {
      editorPane.undo();
    }
  }
  
  public EditorActions$UndoAction(String name)
  {
    super(name);
    putValue("LongDescription", EditorResources.getResourceString(445));
    putValue("ActionGroup", EditorResources.getResourceString(309));
  }
}
