/*
 * Draws rectangle outlines on a container, using groups of four Canvas components as the edges and
 * one group per border index. ensureHandles grows the handle array and adds each new canvas to the
 * parent hidden, and layoutBorder positions and shows one group. hide turns every canvas off,
 * while isShown reads only the first canvas.
 */
package com.borland.jbuilder.designer.ui;

import java.awt.Canvas;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.SystemColor;

class SelectionBorder {
    Container parent;
    /**
     * Four consecutive entries per border, in the order top, bottom, left, right.
     */
    Component[] handles;
    static final int BORDER_SIZE = 1;

    boolean isShown() {
        return handles[0].isVisible();
    }

    void hide() {
        for (int i = 0; i < handles.length; i++) {
            handles[i].setVisible(false);
        }
    }

    /**
     * Negative sizes are normalised first. A border at (10,20) with size (-30,40) and borderSize 1
     * becomes x -20 and width 30, with edges at top (-20,20,30,1), bottom (-20,59,30,1), left
     * (-20,21,1,38) and right (9,21,1,38). When height is at most twice borderSize, only the top
     * canvas is shown, as a bar 2*borderSize tall.
     */
    void layoutBorder(int index, Point location, Dimension size, int borderSize) {
        ensureHandles(index + 1);
        index *= 4;
        int x = location.x;
        int y = location.y;
        int width = size.width;
        int height = size.height;
        if (width < 0) {
            x += width;
            width = -width;
        }
        if (height < 0) {
            y += height;
            height = -height;
        }
        if (index < handles.length) {
            int min = borderSize * 2;
            handles[index].setBounds(x, y, width, (height > min) ? borderSize : min);
            handles[index].setVisible(true);
            if (height > min) {
                handles[index + 1].setBounds(x, y + height - borderSize,
                    width, borderSize);
                handles[index + 1].setVisible(true);
                handles[index + 2].setBounds(x, y + ((width > min) ? borderSize : min),
                    (width > min) ? borderSize : min, height - min);
                handles[index + 2].setVisible(true);
                // The right edge is skipped for narrow borders, where the left canvas is already
                // min pixels wide; the test uses the magnitude of the original width.
                if (Math.abs(size.width) > min) {
                    handles[index + 3].setBounds(x + width - borderSize,
                        y + borderSize, borderSize, height - min);
                    handles[index + 3].setVisible(true);
                }
            }
        }
    }

    void relayoutBorder(int index, Point location, Dimension size,
                        int borderSize) {
        layoutBorder(index, location, size, borderSize);
    }

    /**
     * count is a number of borders. The array grows only when it is too small, and then to four
     * times the slots needed, so ensureHandles(1) on an empty border creates 16 canvases. Existing
     * canvases are copied over and kept.
     */
    void ensureHandles(int count) {
        count *= 4;
        if (count > 0 && (handles == null || count > handles.length)) {
            Component[] newHandles = new Component[count * 4];
            int dinged = 0;
            if (handles != null) {
                dinged = handles.length;
            }
            if (dinged > 0) {
                System.arraycopy(handles, 0, newHandles, 0, dinged);
            }
            handles = newHandles;
            for (int i = dinged; i < handles.length; i++) {
                handles[i] = new Canvas();
                handles[i].setVisible(false);
                handles[i].setEnabled(false);
                handles[i].setBackground(SystemColor.controlShadow);
                // Inserted at index 0, so each canvas comes first in the parent's component order,
                // ahead of components already there.
                parent.add(handles[i], 0);
            }
        }
    }

    SelectionBorder(Container c) {
        parent = c;
        ensureHandles(1);
    }
}
