package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

import javax.swing.text.Caret;
import javax.swing.text.JTextComponent;

public class EditorActions$ToggleInsertModeAction
  extends EditorAction
{
  /**
   * The mode lives in EditorManager, so it flips even when no editor pane is targeted; only the
   * caret refresh needs a pane.
   */
  public void actionPerformed(ActionEvent event)
  {
    JTextComponent target = getEditorTarget(event);
    EditorManager.setInsertMode(!EditorManager.isInsertMode());
    if (target != null)
    {
      Caret caret = target.getCaret();
      
      // hide and show again so the caret is repainted in its new shape
      caret.setVisible(false);
      caret.setVisible(true);
    }
  }
  
  public EditorActions$ToggleInsertModeAction(String name)
  {
    super(name);
    putValue("LongDescription", EditorResources.getResourceString(437));
    putValue("ActionGroup", EditorResources.getResourceString(309));
  }
}
