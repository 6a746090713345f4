package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

public class EditorActions$DeleteSelectionAction extends EditorAction {
  public void actionPerformed(ActionEvent e) {
    EditorPane target = getEditorTarget(e);
    if(target != null) {
      // Replacing the selection with null removes it. No editable or enabled check is made here.
      target.replaceSelection(null);
    }
  }

  public EditorActions$DeleteSelectionAction(String name) {
    super(name);
    putValue("LongDescription", EditorResources.getResourceString(225));
    putValue("ActionGroup", EditorResources.getResourceString(218));
  }
}
