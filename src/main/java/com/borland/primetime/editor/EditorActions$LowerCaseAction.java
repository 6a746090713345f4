package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/**
 *@see    EditorActions
 */
public class EditorActions$LowerCaseAction extends EditorAction {

    /**
     * Lowercases the selected text in place; does nothing when the selection is empty.
     */
    public void actionPerformed(ActionEvent event) {
        EditorPane e = getEditorTarget(event);

        if (e == null)
            return;

        if (!e.isEditable() || !e.isEnabled()) {
            return;
        }
        int startPos = e.getSelectionStart();
        int endPos = e.getSelectionEnd();
        if (startPos < endPos) {
            try {
                Document doc = e.getDocument();
                String str = doc.getText(startPos, endPos - startPos);
                // Remove and insert share one undo group, so a single undo restores the original
                // case.
                e.startUndoGroup();
                doc.remove(startPos, endPos - startPos);
                doc.insertString(startPos, str.toLowerCase(), null);
                // Reselects the same range so the result stays highlighted.
                e.select(startPos, endPos);
                e.endUndoGroup();
            }
            catch (BadLocationException exc) { /* Exception Ignored */ }
        }
    }

    /**
     *  Constructor for the LowerCase object
     *
     *@param  name  the name of the command
     */
    public EditorActions$LowerCaseAction(String name) {
        super(name);
        putValue(Action.LONG_DESCRIPTION, EditorResources.getResourceString(303));
        putValue("ActionGroup", EditorResources.getResourceString(195));
    }
}
