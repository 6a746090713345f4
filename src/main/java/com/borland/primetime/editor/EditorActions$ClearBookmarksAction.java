package com.borland.primetime.editor;

import com.borland.primetime.ide.Browser;

import java.awt.event.ActionEvent;

public class EditorActions$ClearBookmarksAction
  extends EditorAction
{
  public void actionPerformed(ActionEvent event)
  {
    // The target is passed on without a null check, unlike the other actions, so a null editor
    // reaches BookmarkManager.
    EditorPane editor = getEditorTarget(event);
    BookmarkManager.clearBookmarks(Browser.getActiveBrowser(), editor);
  }
  
  public EditorActions$ClearBookmarksAction(String name)
  {
    super(name);
    putValue("LongDescription", ResourceMessages.getMessage(202));
    putValue("ActionGroup", ResourceMessages.getMessage(169));
  }
}
