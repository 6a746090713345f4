package com.borland.primetime.editor;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.SwingConstants;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.Element;
import javax.swing.text.Utilities;

/**
 *@see    EditorActions
 */
public class EditorActions$PageDownAction extends EditorAction {
    /**
     *  Whether the selection is extended.
     */
    private boolean extendSelection;

    /**
     *  <p>Scrolls one page down and moves the caret along.
     *
     *@param  event  the action event
     */
    public void realActionPerformed(ActionEvent event) {

        EditorPane e = getEditorTarget(event);
        if (e == null)
            return;

        Rectangle bounds = new Rectangle();
        e.computeVisibleRect(bounds);

        // The step is a block minus one unit, so part of the old view stays visible after
        // scrolling.
        int oldY = bounds.y;
        int delta = e.getScrollableBlockIncrement(bounds, SwingConstants.VERTICAL, 3) -
                    e.getScrollableUnitIncrement(bounds, SwingConstants.VERTICAL, 3);

        bounds.y += delta;

        // Near the end, the view is pinned so its bottom meets the bottom of the pane.
        if (bounds.y + delta > e.getHeight())
            bounds.y = e.getHeight() - bounds.height;

        int scrolled = bounds.y - oldY;
        e.scrollRectToVisible(bounds);
        int caretPosition = e.getCaretPosition();
        try {
            if (caretPosition != -1) {
                Element map = e.getDocument().getDefaultRootElement();
                int startOffset = map.getElementIndex(caretPosition);
                int caretColumn = caretPosition -
                                  map.getElement(startOffset).getStartOffset();
                // The caret moves the same distance in lines: 300 pixels with a 15-pixel font is
                // 20 lines. It is clamped to the last line, and its column to the last offset
                // before the line's end.
                int lineOffset = delta / e.getFontHeight();
                startOffset = Math.min(map.getElementCount() - 1, startOffset + lineOffset);
                Element line = map.getElement(startOffset);
                int newPosition = Math.min(line.getStartOffset() + caretColumn,
                                           line.getEndOffset() - 1);
                if (extendSelection) {
                    e.moveCaretPosition(newPosition);
                }
                else {
                    e.setCaretPosition(newPosition);
                }
            }
        }
        catch (Exception ex) {
            e.getToolkit().beep();
        }
    }

    /**
     *  <p>Pages down, keeping an active modal selection extended.
     *
     *@param  event  the action event
     */
    public void actionPerformed(ActionEvent event) {

        try {
            EditorPane e = getEditorTarget(event);
            if (e == null) {
                return;
            }
            // Without a modal selection, this is a plain page down.
            ModalKeymap$ModeStateInfo keymapInfo = e.getKeymapStateInfo();
            if (keymapInfo == null || !keymapInfo.hasModalSelection) {
                realActionPerformed(event);
                return;
            }

            // extendSelection is forced on temporarily and then restored, so the field keeps its
            // configured value.
            boolean oldExtend = extendSelection;

            switch (keymapInfo.getMode()) {
                // whole rows stay selected
                case 1:
                    Caret c = e.getCaret();
                    int mark = c.getMark();
                    int dot = c.getDot();
                    // The mark's row start is taken before the caret moves.
                    int oldStart = Utilities.getRowStart(e, mark);
                    extendSelection = true;
                    realActionPerformed(event);
                    extendSelection = oldExtend;
                    int newDot = e.getCaretPosition();
                    // If the dot is after the anchor, extend to the end of the new row. If it is
                    // still before the anchor, leave it. Otherwise the dot has crossed the anchor,
                    // so the selection restarts at the anchor's row start and runs to the end of
                    // the new row.
                    if (mark <= dot) {
                        e.moveCaretPosition(Utilities.getRowEnd(e, newDot));
                    }
                    else if (c.getDot() < mark) {
                        break;
                    }
                    else {
                        e.setCaretPosition(oldStart);
                        e.moveCaretPosition(Utilities.getRowEnd(e, newDot));
                    }
                    break;

                case 2:
                case 4:
                case 8:
                    extendSelection = true;
                    realActionPerformed(event);
                    extendSelection = oldExtend;
                    break;

                default:
                    realActionPerformed(event);
                    extendSelection = oldExtend;
                    break;
            }
        }
        catch (BadLocationException e) {
            return;
        }
    }

    /**
     *  Constructor for the PageDown object
     *
     *@param  name  the action name
     *@param  extendSelection  the caret position should be extended
     */
    public EditorActions$PageDownAction(String name, boolean extendSelection) {
        super(name);
        this.extendSelection = extendSelection;
        if (extendSelection) {
            putValue(Action.LONG_DESCRIPTION, EditorResources.getResourceString(399));
            putValue("ActionGroup", EditorResources.getResourceString(406));
        }
        else {
            putValue(Action.LONG_DESCRIPTION, EditorResources.getResourceString(324));
            putValue("ActionGroup", EditorResources.getResourceString(360));
        }
    }
}
