package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

/**
 * Opens the bookmark dialog for the action's target editor. It does nothing when there is none.
 */
public class EditorActions$GotoBookmarkDialogAction extends EditorAction {
  public void actionPerformed(ActionEvent e) {
    EditorPane target = getEditorTarget(e);
    if(target != null) {
      // A new dialog is built on every invocation.
      new GotoBookmarkDialog(target).setVisible(true);
    }
  }

  public EditorActions$GotoBookmarkDialogAction(String name) {
    super(name);
    putValue("LongDescription", EditorResources.getResourceString(277));
    putValue("ActionGroup", EditorResources.getResourceString(169));
  }
}
