package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

import javax.swing.Action;

/**
 *@see    EditorActions
 */
public class EditorActions$OpenLineAction extends EditorAction {

    /**
     * Breaks the line at the caret but leaves the caret before the new line break.
     */
    public void actionPerformed(ActionEvent event) {
        EditorPane e = getEditorTarget(event);
        if (e != null) {
            if (!e.isEditable() || !e.isEnabled()) {
                return;
            }
            int offset = e.getCaretPosition();
            e.startUndoGroup();
            e.replaceSelection("\n");
            // The caret is put back at its old offset. Together with the insert, this forms one
            // undo step.
            e.setCaretPosition(offset);
            e.endUndoGroup();
        }
    }

    /**
     *  Constructor for the OpenLine object
     *
     *@param  name  the name of the command
     */
    public EditorActions$OpenLineAction(String name) {
        super(name);
        putValue(Action.LONG_DESCRIPTION, EditorResources.getResourceString(321));
        putValue("ActionGroup", EditorResources.getResourceString(309));
    }
}
