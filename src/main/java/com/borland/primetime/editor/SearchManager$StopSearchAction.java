package com.borland.primetime.editor;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

public class SearchManager$StopSearchAction extends UpdateAction {
    public void update(Object context) {
        // Enabled only while a background search runs.
        setEnabled(SearchManager.CATEGORY_SEARCH.isSearching());
    }

    public void actionPerformed(ActionEvent e) {
        // Only sets the cancelling state; the search threads check it and stop at their next
        // check.
        SearchManager.CATEGORY_SEARCH.cancel();
    }

    public SearchManager$StopSearchAction() {
        super(EditorResources.getResourceString(419),
                EditorResources.getResourceString(421).charAt(0),
                EditorResources.getResourceString(420));
    }
}
