package com.borland.primetime.editor;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.Utilities;

/**
 * Scrolls the view down one line; a caret pushed off the top is pulled one line down.
 */
public class EditorActions$ScrollDownAction extends EditorAction
{
    public EditorActions$ScrollDownAction(String name)
    {
        super(name);
        putValue("LongDescription", EditorResources.getResourceString(358));
        putValue("ActionGroup", EditorResources.getResourceString(360));
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        EditorPane editorpane = getEditorTarget(actionevent);
        if(editorpane != null)
        {
            Rectangle rectangle = new Rectangle();
            editorpane.computeVisibleRect(rectangle);
            // Orientation 1 is vertical and direction 1 is downward.
            int increment = editorpane.getScrollableUnitIncrement(rectangle, 1, 1);
            rectangle.y += increment;
            editorpane.scrollRectToVisible(rectangle);
            int caretPosition = editorpane.getCaretPosition();
            try
            {
                if(caretPosition != -1)
                {
                    Rectangle rectangle1 = editorpane.modelToView(caretPosition);
                    // Caret scrolled out of view at the top: move it one line down
                    if(rectangle1.y < rectangle.y)
                    {
                        Caret caret = editorpane.getCaret();
                        int dot = caret.getDot();
                        // The magic position keeps the caret's x across repeated vertical moves,
                        // so its column does not drift on short lines.
                        Point point = caret.getMagicCaretPosition();
                        if(point == null)
                        {
                            rectangle1 = editorpane.modelToView(dot);
                            point = new Point(rectangle1.x, rectangle1.y);
                            caret.setMagicCaretPosition(point);
                        }
                        dot = Utilities.getPositionBelow(editorpane, dot, point.x);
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
