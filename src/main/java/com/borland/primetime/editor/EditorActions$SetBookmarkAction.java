package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

/**
 * Sets the bookmark with the index fixed at construction to the caret position.
 */
public class EditorActions$SetBookmarkAction extends EditorAction
{
    private int bookmarkIndex;

    public EditorActions$SetBookmarkAction(String name, int index)
    {
        super(name);
        bookmarkIndex = index;
        putValue("LongDescription", EditorResources.getResourceString(408));
        putValue("ActionGroup", EditorResources.getResourceString(169));
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        EditorPane editorpane = getEditorTarget(actionevent);
        BookmarkManager.addBookmark(editorpane.getCaretPosition(), bookmarkIndex, editorpane);
    }
}
