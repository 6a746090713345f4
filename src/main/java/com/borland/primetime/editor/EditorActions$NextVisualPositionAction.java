package com.borland.primetime.editor;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.SwingConstants;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.JTextComponent;
import javax.swing.text.Position;
import javax.swing.text.Utilities;

/**
 *@see    EditorActions
 */
public class EditorActions$NextVisualPositionAction extends EditorAction {
    /**
     *  The direction to move in, one of the SwingConstants compass values.
     */
    private int direction;

    /**
     *  Whether the selection is extended.
     */
    protected boolean select;

    /**
     * Moves the caret one visual step in the configured direction. When select is true, the mark
     * stays put.
     */
    public void actionPerformed(ActionEvent event) {
        JTextComponent c = getEditorTarget(event);
        if (c != null) {
            Caret caret = c.getCaret();
            int dot = caret.getDot();
            Position.Bias[] bias = new Position.Bias[1];
            try {
                Point magicPosition = null;
                switch (direction) {
                    case SwingConstants.NORTH:
                    case SwingConstants.SOUTH:
                        // For vertical moves, the remembered x keeps the column steady across
                        // short lines. When none is remembered, it is taken from the current
                        // caret.
                        magicPosition = caret.getMagicCaretPosition();
                        if (magicPosition == null) {

                            Rectangle r = c.modelToView(dot);
                            magicPosition = new Point(r.x, r.y);
                        }
                        if (direction == SwingConstants.NORTH) {
                            dot = Utilities.getPositionAbove(c, dot, magicPosition.x);
                            // A negative result from getPositionAbove is clamped, so moving up
                            // from the first line goes to offset 0.
                            if (dot < 0)
                                dot = 0;
                        }
                        else {
                            dot = Utilities.getPositionBelow(c, dot, magicPosition.x);
                        }
                        break;
                    case SwingConstants.WEST:
                        dot = c.getUI().getNextVisualPositionFrom(c, dot, Position.Bias.Forward,
                                                                  SwingConstants.WEST, bias);
                        break;

                    case SwingConstants.EAST:
                        dot = c.getUI().getNextVisualPositionFrom(c, dot, Position.Bias.Forward,
                                                                  SwingConstants.EAST, bias);
                        break;
                }

                if (select) {
                    caret.moveDot(dot);
                }
                else {
                    caret.setDot(dot);
                }

                // Moving the caret resets the remembered x, so it is restored afterwards for
                // vertical moves only.
                if (direction == SwingConstants.NORTH ||
                    direction == SwingConstants.SOUTH) {
                    caret.setMagicCaretPosition(magicPosition);
                }
            }
            catch (BadLocationException e) {
                // ignore
            }
        }
    }

    /**
     *  Constructor for the NextVisualPositionAction object
     */
    public EditorActions$NextVisualPositionAction(String name, boolean select, int direction) {
        super(name);
        this.select = select;
        this.direction = direction;
    }

}
