package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

import javax.swing.text.BadLocationException;

/**
 * Moves to the start of the previous word; with select set it extends the selection instead.
 */
public class EditorActions$PreviousWordAction extends EditorAction
{
    private boolean selecting;

    public EditorActions$PreviousWordAction(String name, boolean select)
    {
        super(name);
        selecting = select;
        if(select)
        {
            putValue("LongDescription", EditorResources.getResourceString(401));
            putValue("ActionGroup", EditorResources.getResourceString(406));
        } else
        {
            putValue("LongDescription", EditorResources.getResourceString(334));
            putValue("ActionGroup", EditorResources.getResourceString(192));
        }
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        EditorPane editorpane = getEditorTarget(actionevent);
        if(editorpane != null)
            try
            {
                int position = editorpane.getCaretPosition();
                position = TextUtilities.getPreviousWord(editorpane, position);
                // moveCaretPosition keeps the existing mark, so the selection grows or shrinks
                // from it.
                if(selecting)
                    editorpane.moveCaretPosition(position);
                else
                    editorpane.setCaretPosition(position);
            }
            catch(BadLocationException badlocationexception)
            {
                // Beeps when no valid previous position exists, and the caret does not move.
                editorpane.getToolkit().beep();
            }
    }
}
