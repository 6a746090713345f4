package com.borland.primetime.editor;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.Element;
import javax.swing.text.Utilities;

/**
 * Page Up action; with select set it extends the selection from the current mark instead of moving
 * the caret alone.
 */
public class EditorActions$PageUpAction extends EditorAction
{
    private boolean selecting;

    public EditorActions$PageUpAction(String name, boolean select)
    {
        super(name);
        selecting = select;
        if(select)
        {
            putValue("LongDescription", EditorResources.getResourceString(400));
            putValue("ActionGroup", EditorResources.getResourceString(406));
        } else
        {
            putValue("LongDescription", EditorResources.getResourceString(327));
            putValue("ActionGroup", EditorResources.getResourceString(360));
        }
    }

    /**
     * Scrolls the view up about one page and moves the caret up by the same number of lines,
     * keeping its column where the target line allows.
     */
    public void realActionPerformed(ActionEvent actionevent)
    {
        EditorPane editorpane = getEditorTarget(actionevent);
        if(editorpane != null)
        {
            Rectangle rectangle = new Rectangle();
            editorpane.computeVisibleRect(rectangle);
            int y = rectangle.y;
            // Orientation 1 is vertical; one unit is subtracted so a line of the old page stays in
            // view, e.g. block 600 minus unit 15 scrolls 585 pixels.
            int scrollAmount = editorpane.getScrollableBlockIncrement(rectangle, 1, 1);
            scrollAmount -= editorpane.getScrollableUnitIncrement(rectangle, 1, 3);
            rectangle.y -= scrollAmount;
            // The scroll never goes above the top of the document.
            if(rectangle.y < 0)
                rectangle.y = 0;
            y -= rectangle.y;
            editorpane.scrollRectToVisible(rectangle);
            int caretPosition = editorpane.getCaretPosition();
            try
            {
                if(caretPosition != -1)
                {
                    Element root = editorpane.getDocument().getDefaultRootElement();
                    int lineIndex = root.getElementIndex(caretPosition);
                    int column = caretPosition - root.getElement(lineIndex).getStartOffset();
                    // Lines to move come from the unscrolled amount, e.g. 585 / 15 = 39 lines,
                    // clamped at the first line.
                    lineIndex = Math.max(0, lineIndex - scrollAmount / editorpane.getFontHeight());
                    Element element = root.getElement(lineIndex);
                    // The column is a character count and is clamped to the last offset before the
                    // line end, so a short target line puts the caret at its end.
                    int offset = Math.min(element.getStartOffset() + column, element.getEndOffset() - 1);
                    if(selecting)
                        editorpane.moveCaretPosition(offset);
                    else
                        editorpane.setCaretPosition(offset);
                }
            }
            catch(Exception exception)
            {
                // Any failure while moving the caret only beeps; the scroll already done stays.
                editorpane.getToolkit().beep();
            }
        }
    }

    /**
     * While a modal selection is active, the selecting flag is forced on for the move and set back
     * to its constructor value afterwards.
     */
    public void actionPerformed(ActionEvent actionevent)
    {
        try
        {
            EditorPane editorpane = getEditorTarget(actionevent);
            if(editorpane == null)
                return;
            ModalKeymap$ModeStateInfo modestateinfo = editorpane.getKeymapStateInfo();
            if(modestateinfo == null || !modestateinfo.hasModalSelection)
            {
                realActionPerformed(actionevent);
                return;
            }
            boolean wasSelecting = selecting;
            Caret caret;
            switch(modestateinfo.getMode())
            {
            case 0:
            default:
                realActionPerformed(actionevent);
                selecting = wasSelecting;
                break;

            case 4:
            case 2:
            case 8:
                selecting = true;
                realActionPerformed(actionevent);
                selecting = wasSelecting;
                break;

            case 1:
                // Line selection mode: keep whole lines selected after paging
                caret = editorpane.getCaret();
                int mark = caret.getMark();
                int dot = caret.getDot();
                // Row end of the anchor is taken before paging, because paging changes the caret.
                int rowEnd = Utilities.getRowEnd(editorpane, mark);
                selecting = true;
                realActionPerformed(actionevent);
                selecting = wasSelecting;
                // Only a selection made downward is adjusted; if paging carried the caret above
                // the anchor, the anchor moves to the end of its row, so whole rows stay selected
                // either way.
                if(dot > mark)
                {
                    int caretPosition = editorpane.getCaretPosition();
                    if(caret.getDot() > mark)
                        editorpane.moveCaretPosition(Utilities.getRowEnd(editorpane, caretPosition));
                    else
                    {
                        editorpane.setCaretPosition(rowEnd);
                        editorpane.moveCaretPosition(Utilities.getRowStart(editorpane, caretPosition));
                    }
                }
                break;
            }
        }
        catch(BadLocationException badlocationexception) { }
    }
}
