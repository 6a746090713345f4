package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

/**
 * Redo on the editor; no editor means no action.
 */
public class EditorActions$RedoAction extends EditorAction
{
    public EditorActions$RedoAction(String name)
    {
        super(name);
        putValue("LongDescription", EditorResources.getResourceString(336));
        putValue("ActionGroup", EditorResources.getResourceString(309));
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        EditorPane editorpane = getEditorTarget(actionevent);
        if(editorpane != null)
            editorpane.redo();
    }
}
