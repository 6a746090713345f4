package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

/**
 * Goto bookmark action.
 */
public class EditorActions$GotoBookmarkAction extends EditorAction {
  /**
   * Index of the bookmark this action jumps to, fixed at construction.
   */
  private int bookmarkIndex;

  public void actionPerformed(ActionEvent e) {
    EditorPane target = getEditorTarget(e);
    // The target is passed on without a null check.
    BookmarkManager.gotoBookmark(bookmarkIndex, target);
  }

  public EditorActions$GotoBookmarkAction(String name, int bookmarkIndex) {
    super(name);
    this.bookmarkIndex = bookmarkIndex;
    putValue("LongDescription", EditorResources.getResourceString(276));
    putValue("ActionGroup", EditorResources.getResourceString(169));
  }
}
