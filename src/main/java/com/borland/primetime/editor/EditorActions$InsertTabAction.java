package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

import javax.swing.Action;

/**
 *@see    EditorActions
 */
public class EditorActions$InsertTabAction extends EditorAction {

    /**
     * Always inserts a literal tab, whatever the tab option says, replacing any selection.
     */
    public void actionPerformed(ActionEvent event) {
        EditorPane e = getEditorTarget(event);
        if (e != null && e.isEditable()) {
            e.replaceSelection(new String("\t"));
        }
    }

    /**
     *  Constructor for the InsertTab object
     *
     *@param  name  the name of the command
     */
    public EditorActions$InsertTabAction(String name) {
        super(name);
        putValue(Action.LONG_DESCRIPTION, EditorResources.getResourceString(288));
        putValue("ActionGroup", EditorResources.getResourceString(427));
    }
}
