package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

import javax.swing.text.JTextComponent;

public class EditorActions$CopyAction
  extends EditorAction
{
  public void actionPerformed(ActionEvent event)
  {
    JTextComponent editor = getEditorTarget(event);
    if (editor != null) {
      editor.copy();
    }
  }
  
  public EditorActions$CopyAction()
  {
    // Copy does not change the document, so unlike cut it needs no editable or enabled check.
    super(EditorActionNames.copyAction);
    putValue("LongDescription", ResourceMessages.getMessage(212));
    putValue("ActionGroup", ResourceMessages.getMessage(203));
  }
}
