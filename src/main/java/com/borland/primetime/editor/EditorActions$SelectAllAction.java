package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

/**
 * Marks offset 0 and extends to the document length; an empty document gives an empty selection.
 */
public class EditorActions$SelectAllAction extends EditorAction
{
    public EditorActions$SelectAllAction()
    {
        super(EditorActionNames.selectAllAction);
        putValue("LongDescription", EditorResources.getResourceString(384));
        putValue("ActionGroup", EditorResources.getResourceString(406));
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        JTextComponent jtextcomponent = getEditorTarget(actionevent);
        if(jtextcomponent != null)
        {
            Document document = jtextcomponent.getDocument();
            jtextcomponent.setCaretPosition(0);
            jtextcomponent.moveCaretPosition(document.getLength());
        }
    }
}
