package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

/**
 * Repeats the last search or replace; direction 1 reverses the saved direction, 2 forces forward,
 * 3 backward, any other value keeps it.
 */
public class EditorActions$SearchAgainAction extends EditorAction
{
    int direction;

    public EditorActions$SearchAgainAction(String name, int searchDirection)
    {
        super(name);
        direction = searchDirection;
        switch(direction)
        {
        case 1:
            putValue("LongDescription", EditorResources.getResourceString(367));
            break;

        case 2:
            putValue("LongDescription", EditorResources.getResourceString(364));
            break;

        case 3:
            putValue("LongDescription", EditorResources.getResourceString(363));
            break;

        default:
            putValue("LongDescription", EditorResources.getResourceString(362));
            break;
        }
        putValue("ActionGroup", EditorResources.getResourceString(361));
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        EditorPane editorpane = getEditorTarget(actionevent);
        if(editorpane != null)
        {
            SearchOptions searchoptions = SearchManager.getSavedOptions();
            boolean savedForward = searchoptions.forwardSearch;
            // The direction change is written back before the repeat so the search runs with it.
            if(direction == 2 || direction == 3)
            {
                searchoptions.forwardSearch = direction == 2;
                SearchManager.setOptions(searchoptions);
            } else
            if(direction == 1)
                searchoptions.forwardSearch = !searchoptions.forwardSearch;
            // Replace wins when there is replace text and the editor is editable; with no search
            // text either, the dialog opens instead.
            if(searchoptions.replaceText.length() > 0 && editorpane.isEditable())
                SearchManager.repeatReplace(editorpane);
            else
            if(searchoptions.searchText.length() > 0)
                SearchManager.repeatSearch(editorpane);
            else
            {
                SearchDialog searchdialog = new SearchDialog(editorpane, false);
                searchdialog.setVisible(true);
            }
            // For directions above 0 the saved direction is restored, so the override lasts for
            // this one repeat only.
            if(direction > 0)
            {
                searchoptions.forwardSearch = savedForward;
                SearchManager.setOptions(searchoptions);
            }
        }
    }
}
