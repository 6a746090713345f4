/*
 * Holds one component's bounds together with the grid position and insets being computed for it.
 * The static xCalc flag chooses which axis addInsets and setGridPosition write, while the two
 * getters take the axis as an argument.
 */
package com.borland.jbuilder.designer.ui;

import java.awt.Insets;
import java.awt.Rectangle;

class GridCell {
    public Insets insets;
    public Rectangle bounds;
    public Rectangle position;
    /**
     * Shared by every GridCell, so callers must set it before calling addInsets or
     * setGridPosition.
     */
    public static boolean xCalc = true;
    public com.borland.jbuilder.designer.ui.ModelNode node;

    public void addInsets(int start, int end) {
        if (xCalc) {
            insets.left += start;
            insets.right += end;
        } else {
            insets.top += start;
            insets.bottom += end;
        }
    }

    public int getComponentSize(boolean x) {
        if (x) {
            return bounds.width;
        } else {
            return bounds.height;
        }
    }

    public int getComponentLocation(boolean x) {
        if (x) {
            return bounds.x;
        } else {
            return bounds.y;
        }
    }

    /**
     * With xCalc true, setGridPosition(2, 3) sets position.x to 2 and position.width to 3, and
     * leaves y and height untouched.
     */
    public void setGridPosition(int start, int size) {
        if (xCalc) {
            position.width = size;
            position.x = start;
        } else {
            position.height = size;
            position.y = start;
        }
    }

    /**
     * Bounds are read from the live component once here, so later moves of that component are not
     * reflected in this cell.
     */
    public GridCell(com.borland.jbuilder.designer.ui.ModelNode model) {
        position = new Rectangle();
        insets = new Insets(0, 0, 0, 0);
        bounds = model.getLiveComponent().getBounds();
        node = model;
    }
}
