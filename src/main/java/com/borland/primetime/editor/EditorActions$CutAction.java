package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

public class EditorActions$CutAction
  extends EditorAction
{
  public void actionPerformed(ActionEvent event)
  {
    EditorPane editor = getEditorTarget(event);
    // Cut removes text, so it is skipped when the editor is read-only or disabled.
    if ((editor != null) && (editor.isEditable()) && (editor.isEnabled())) {
      editor.cut();
    }
  }
  
  public EditorActions$CutAction()
  {
    super(EditorActionNames.cutAction);
    putValue("LongDescription", ResourceMessages.getMessage(215));
    putValue("ActionGroup", ResourceMessages.getMessage(203));
  }
}
