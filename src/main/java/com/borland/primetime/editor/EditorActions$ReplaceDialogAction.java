package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

/**
 * Opens the replace dialog; only editable, enabled editors get it, since replacing changes text.
 */
public class EditorActions$ReplaceDialogAction extends EditorAction
{
    public EditorActions$ReplaceDialogAction()
    {
        super(EditorActionNames.replaceDialogAction);
        putValue("LongDescription", EditorResources.getResourceString(344));
        putValue("ActionGroup", EditorResources.getResourceString(361));
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        EditorPane editorpane = getEditorTarget(actionevent);
        if(editorpane != null && editorpane.isEditable() && editorpane.isEnabled())
        {
            // true here, where the plain search action passes false.
            SearchDialog searchdialog = new SearchDialog(editorpane, true);
            searchdialog.setVisible(true);
        }
    }
}
