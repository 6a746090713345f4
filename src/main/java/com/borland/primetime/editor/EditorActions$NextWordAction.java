package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.text.BadLocationException;

/**
 *@see    EditorActions
 */
public class EditorActions$NextWordAction extends EditorAction {
    /**
     *  Should the caret word position be extended
     */
    private boolean extendSelection;

    /**
     * Moves to the next word boundary given by TextUtilities.getNextWord.
     */
    public void actionPerformed(ActionEvent event) {

        EditorPane e = getEditorTarget(event);
        if (e == null)
            return;

        try {
            int point = e.getCaretPosition();
            point = TextUtilities.getNextWord(e, point);
            // Extending moves only the dot, so the mark stays where the selection began.
            if (extendSelection) {
                e.moveCaretPosition(point);
            }
            else {
                e.setCaretPosition(point);
            }
        }
        catch (BadLocationException exc) {
            // A bad offset beeps and leaves the caret unchanged.
            e.getToolkit().beep();
        }
    }

    /**
     *  Constructor for the NextWordAction object
     *
     *@param  name  the action command name
     *@param  extendSelection  if true extend selection
     */
    public EditorActions$NextWordAction(String name, boolean extendSelection) {
        super(name);
        this.extendSelection = extendSelection;
        if (extendSelection) {
            putValue(Action.LONG_DESCRIPTION, EditorResources.getResourceString(398));
            putValue("ActionGroup", EditorResources.getResourceString(406));
        }
        else {
            putValue(Action.LONG_DESCRIPTION, EditorResources.getResourceString(311));
            putValue("ActionGroup", EditorResources.getResourceString(192));
        }
    }
}
