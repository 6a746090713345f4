package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;

/**
 * Selects the word around the caret.
 */
public class EditorActions$SelectWordAction extends EditorAction
{
    public EditorActions$SelectWordAction()
    {
        super(EditorActionNames.selectWordAction);
        putValue("LongDescription", EditorResources.getResourceString(404));
        putValue("ActionGroup", EditorResources.getResourceString(406));
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        JTextComponent jtextcomponent = getEditorTarget(actionevent);
        if(jtextcomponent != null)
            try
            {
                int caretPosition = jtextcomponent.getCaretPosition();
                int wordStart = TextUtilities.getWordStart(jtextcomponent, caretPosition);
                // The end is searched from the word start, not from the caret, so the whole word
                // is covered.
                int wordEnd = TextUtilities.getWordEnd(jtextcomponent, wordStart);
                jtextcomponent.setCaretPosition(wordStart);
                jtextcomponent.moveCaretPosition(wordEnd);
            }
            catch(BadLocationException badlocationexception) { }
    }
}
