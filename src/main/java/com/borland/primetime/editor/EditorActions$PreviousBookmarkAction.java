package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

/**
 * Steps to the previous bookmark; all the navigation lives in BookmarkManager.
 */
public class EditorActions$PreviousBookmarkAction extends EditorAction
{
    public EditorActions$PreviousBookmarkAction(String name)
    {
        super(name);
        putValue("LongDescription", EditorResources.getResourceString(331));
        putValue("ActionGroup", EditorResources.getResourceString(169));
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        EditorPane editorpane = getEditorTarget(actionevent);
        BookmarkManager.previousBookmark(editorpane);
    }
}
