package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

import javax.swing.text.BadLocationException;
import javax.swing.text.Utilities;

/**
 * Selects the row under the caret; the modal form also toggles line selection mode.
 */
public class EditorActions$SelectLineAction extends EditorAction
{
    boolean extend;

    public EditorActions$SelectLineAction(String name, boolean modal)
    {
        super(name);
        extend = modal;
        if(modal)
            putValue("LongDescription", EditorResources.getResourceString(418));
        else
            putValue("LongDescription", EditorResources.getResourceString(396));
        putValue("ActionGroup", EditorResources.getResourceString(406));
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        EditorPane editorpane = getEditorTarget(actionevent);
        if(editorpane != null)
            try
            {
                ModalKeymap$ModeStateInfo modestateinfo = editorpane.getKeymapStateInfo();
                if(extend && modestateinfo != null)
                {
                    // Modes 2, 4 and 8 switch to line mode; mode 0 and any other value enter it.
                    int mode = modestateinfo.getMode();
                    switch(mode)
                    {
                    case 2:
                    case 4:
                    case 8:
                        modestateinfo.setMode(0);
                        break;

                    case 1:
                        // Already in line mode: leave it and drop the selection
                        modestateinfo.setMode(0);
                        // Setting the caret to its own position collapses the selection.
                        editorpane.setCaretPosition(editorpane.getCaretPosition());
                        return;
                    }
                    modestateinfo.setMode(1);
                }
                int caretPosition = editorpane.getCaretPosition();
                // Row bounds come from the view, so a wrapped line gives only its visible row.
                int rowStart = Utilities.getRowStart(editorpane, caretPosition);
                int rowEnd = Utilities.getRowEnd(editorpane, caretPosition);
                editorpane.setCaretPosition(rowStart);
                editorpane.moveCaretPosition(rowEnd);
            }
            catch(BadLocationException badlocationexception)
            {
                // Beeps when the row bounds cannot be found; the mode change already made stays.
                editorpane.getToolkit().beep();
            }
    }
}
