package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

/**
 * Goes to the offset the caret already has, so the caret itself stays put.
 */
public class EditorActions$RecenterAction extends EditorAction
{
    public EditorActions$RecenterAction(String name)
    {
        super(name);
        putValue("LongDescription", EditorResources.getResourceString(335));
        putValue("ActionGroup", EditorResources.getResourceString(309));
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        EditorPane editorpane = getEditorTarget(actionevent);
        if(editorpane != null)
            editorpane.gotoOffset(editorpane.getCaretPosition(), false, 1);
    }
}
