package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

public class EditorActions$SearchDialogAction extends EditorAction
{
    public EditorActions$SearchDialogAction()
    {
        super(EditorActionNames.searchDialogAction);
        putValue("LongDescription", EditorResources.getResourceString(368));
        putValue("ActionGroup", EditorResources.getResourceString(361));
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        EditorPane editorpane = getEditorTarget(actionevent);
        if(editorpane != null)
        {
            SearchDialog searchdialog = new SearchDialog(editorpane, false);
            searchdialog.setVisible(true);
        }
    }
}
