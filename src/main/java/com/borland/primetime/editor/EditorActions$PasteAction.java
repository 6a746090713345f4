package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

/**
 * Paste action; does nothing on a read-only or disabled editor.
 */
public class EditorActions$PasteAction extends EditorAction
{
    public EditorActions$PasteAction()
    {
        super(EditorActionNames.pasteAction);
        putValue("LongDescription", EditorResources.getResourceString(328));
        putValue("ActionGroup", EditorResources.getResourceString(203));
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        EditorPane editorpane = getEditorTarget(actionevent);
        if(editorpane != null && editorpane.isEditable() && editorpane.isEnabled())
            editorpane.paste();
    }
}
