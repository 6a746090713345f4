package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

/**
 * This is the action that just opens up the Go To Line
 * dialog.
 */
public class EditorActions$GotoLineDialogAction extends EditorAction {
  public void actionPerformed(ActionEvent e) {
    EditorPane target = getEditorTarget(e);
    if (target != null) {
      // A new dialog is built each time, and only when a target editor exists.
      new GotoLineDialog(target).setVisible(true);
    }
  }

  public EditorActions$GotoLineDialogAction() {
    // The name comes from EditorActionNames rather than an argument, so every instance shares it.
    super(EditorActionNames.gotoLineDialogAction);
    putValue("LongDescription", EditorResources.getResourceString(278));
    putValue("ActionGroup", EditorResources.getResourceString(361));
  }
}
