package com.borland.primetime.editor;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.Utilities;

/**
 * Scrolls the view up one line; a caret pushed off the bottom is pulled one line up.
 */
public class EditorActions$ScrollUpAction extends EditorAction
{
    public EditorActions$ScrollUpAction(String name)
    {
        super(name);
        putValue("LongDescription", EditorResources.getResourceString(359));
        putValue("ActionGroup", EditorResources.getResourceString(360));
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        EditorPane editorpane = getEditorTarget(actionevent);
        if(editorpane != null)
        {
            Rectangle rectangle = new Rectangle();
            editorpane.computeVisibleRect(rectangle);
            int increment = editorpane.getScrollableUnitIncrement(rectangle, 1, -1);
            // Already at the top, the rectangle stays put and nothing scrolls.
            if(rectangle.y > 0)
                rectangle.y -= increment;
            editorpane.scrollRectToVisible(rectangle);
            int caretPosition = editorpane.getCaretPosition();
            try
            {
                if(caretPosition != -1)
                {
                    Rectangle rectangle1 = editorpane.modelToView(caretPosition);
                    // Caret scrolled out of view at the bottom: move it one line up
                    if(rectangle1.y >= rectangle.y + rectangle.height)
                    {
                        Caret caret = editorpane.getCaret();
                        int dot = caret.getDot();
                        // The magic position keeps the caret's x across repeated vertical moves;
                        // it is seeded from the caret when absent.
                        Point point = caret.getMagicCaretPosition();
                        if(point == null)
                        {
                            rectangle1 = editorpane.modelToView(dot);
                            point = new Point(rectangle1.x, rectangle1.y);
                            caret.setMagicCaretPosition(point);
                        }
                        dot = Utilities.getPositionAbove(editorpane, dot, point.x);
                        // setDot also resets the mark, so any selection is dropped.
                        caret.setDot(dot);
                    }
                }
            }
            catch(BadLocationException badlocationexception)
            {
                editorpane.getToolkit().beep();
            }
        }
    }
}
