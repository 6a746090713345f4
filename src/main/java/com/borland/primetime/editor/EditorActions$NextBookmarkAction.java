package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

import javax.swing.Action;

/**
 *@see    EditorActions
 */
public class EditorActions$NextBookmarkAction extends EditorAction {

    public void actionPerformed(ActionEvent event) {
        // The target pane goes straight to BookmarkManager, even when it is null.
        BookmarkManager.nextBookmark(getEditorTarget(event));
    }

    /**
     *  Constructor for the NextBookmark object
     *
     *@param  name  the name of the command
     */
    public EditorActions$NextBookmarkAction(String name) {
        super(name);
        putValue(Action.LONG_DESCRIPTION, EditorResources.getResourceString(310));
        putValue("ActionGroup", EditorResources.getResourceString(169));
    }
}
