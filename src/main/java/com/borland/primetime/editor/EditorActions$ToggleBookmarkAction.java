package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

public class EditorActions$ToggleBookmarkAction extends EditorAction {
  public void actionPerformed(ActionEvent actionEvent) {
    EditorPane editorPane = getEditorTarget(actionEvent);

    // Passes the caret offset and runs with no editability check.
    BookmarkManager.toggleBookmark(editorPane.getCaretPosition(),
                                   editorPane);
  }

  // Constructor
  public EditorActions$ToggleBookmarkAction(String s) {
    super(s);

    putValue(LONG_DESCRIPTION, EditorResources.getResourceString(435));
    putValue("ActionGroup", EditorResources.getResourceString(169));
  }
}
