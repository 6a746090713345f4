package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.JTextComponent;
import javax.swing.text.Segment;

/**
 * Moves the caret back to the previous indent stop, using the block indent or the tab size as the
 * step.
 */
public class EditorActions$PreviousIndentAction extends EditorAction
{
    private boolean useBlockIndent;

    public EditorActions$PreviousIndentAction(String name, boolean blockIndent)
    {
        super(name);
        useBlockIndent = blockIndent;
        if(blockIndent)
            putValue("LongDescription", EditorResources.getResourceString(332));
        else
            putValue("LongDescription", EditorResources.getResourceString(333));
        putValue("ActionGroup", EditorResources.getResourceString(192));
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        JTextComponent jtextcomponent = getEditorTarget(actionevent);
        if(jtextcomponent != null)
            try
            {
                Document document = jtextcomponent.getDocument();
                int indent = useBlockIndent ? EditorManager.getBlockIndent() : EditorManager.getTabSize();
                int tabSize = EditorManager.getTabSize();
                int caretPosition = jtextcomponent.getCaretPosition();
                Element element = TextUtilities.getLineElement(jtextcomponent, caretPosition);
                int startOffset = element.getStartOffset();
                int endOffset = element.getEndOffset();
                Segment segment = new Segment();
                document.getText(startOffset, endOffset - startOffset, segment);
                // Column is visual, with tabs expanded to tabSize.
                int column = TextUtilities.getTabbedTextPosition(segment, tabSize, caretPosition - startOffset);
                // The stop is always strictly left of the caret: with indent 4, column 6 goes to
                // 4, column 8 also goes to 4, and column 0 gives -1, clamped to 0.
                int indentLevel = column % indent != 0 ? column / indent : column / indent - 1;
                indentLevel = Math.max(indentLevel, 0);
                column = indentLevel * indent;
                jtextcomponent.setCaretPosition(startOffset + column);
            }
            catch(Exception exception)
            {
                // Failures are only printed; the caret stays where it was.
                exception.printStackTrace();
            }
    }
}
