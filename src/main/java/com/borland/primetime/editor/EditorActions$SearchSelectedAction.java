package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

/**
 * Searches for the selected text forward or backward.
 */
public class EditorActions$SearchSelectedAction extends EditorAction
{
    boolean forward;

    public EditorActions$SearchSelectedAction(String name, boolean searchForward)
    {
        super(name);
        forward = searchForward;
        if(searchForward)
            putValue("LongDescription", EditorResources.getResourceString(273));
        else
            putValue("LongDescription", EditorResources.getResourceString(155));
        putValue("ActionGroup", EditorResources.getResourceString(361));
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        EditorPane editorpane = getEditorTarget(actionevent);
        if(editorpane != null)
        {
            int selectionStart = editorpane.getSelectionStart();
            int selectionEnd = editorpane.getSelectionEnd();
            // With no selection there is nothing to search for.
            if(selectionStart == selectionEnd)
                return;
            try
            {
                String text = editorpane.getDocument().getText(selectionStart, selectionEnd - selectionStart);
                // Caret ends at the selection end for a forward search and at its start for a
                // backward one.
                if(forward)
                {
                    editorpane.setCaretPosition(selectionStart);
                    editorpane.moveCaretPosition(selectionEnd);
                } else
                {
                    editorpane.setCaretPosition(selectionEnd);
                    editorpane.moveCaretPosition(selectionStart);
                }
                SearchOptions searchoptions = SearchManager.getSavedOptions();
                boolean savedForward = searchoptions.forwardSearch;
                searchoptions.forwardSearch = forward;
                // The selection becomes the saved search text and stays so after this call; only
                // the direction is restored.
                searchoptions.setSearchText(text);
                SearchManager.setOptions(searchoptions);
                SearchManager.repeatSearch(editorpane);
                searchoptions.forwardSearch = savedForward;
                SearchManager.setOptions(searchoptions);
            }
            catch(Exception exception) { }
        }
    }
}
