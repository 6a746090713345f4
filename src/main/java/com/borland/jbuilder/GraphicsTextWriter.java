/*
 * Draws strings on a Graphics from a pen position that each write moves, so callers can stack
 * labels in columns or rows without working with font metrics. setLocation places the pen and
 * setEffect picks decorations. The pen x, y and the fromBottom flag carry over between calls, so
 * writes must come in layout order.
 */
package com.borland.jbuilder;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;

class GraphicsTextWriter {
    private Graphics graphics;
    private int effect = 0;
    // true when y is at the bottom of the previous line rather than the top of the next one
    private boolean fromBottom;
    private int y;
    private int x;
    /**
     * Advance codes say where write leaves the pen. Align codes say whether x is the text's left
     * edge, right edge or centre.
     */
    public static final int ADVANCE_RIGHT = 3;
    public static final int ADVANCE_LEFT = 2;
    public static final int ADVANCE_DOWN = 1;
    public static final int ADVANCE_UP = 0;
    public static final int ALIGN_RIGHT = 2;
    public static final int ALIGN_LEFT = 1;
    public static final int ALIGN_CENTER = 0;
    /**
     * Effects are bit flags and can be combined; for example 5 draws a dark box plus a shadow.
     */
    public static final int EFFECT_DARKBOX = 4;
    public static final int EFFECT_HIGHLIGHT = 2;
    public static final int EFFECT_SHADOW = 1;
    public static final int EFFECT_NONE = 0;

    /**
     * y becomes the baseline, and x moves to the text's left edge for drawing and is then
     * restored. Afterwards the advance code moves the pen. Example: ascent 10, descent 3, width
     * 40, ALIGN_CENTER, pen (100, 0) with fromBottom false gives baseline 10 and text drawn from x
     * 80. x returns to 100, and ADVANCE_DOWN leaves y at 13 with fromBottom false.
     */
    public void write(String text, int align, int advance) {
        FontMetrics fontMetrics = this.graphics.getFontMetrics();
        int ascent = fontMetrics.getAscent();
        int descent = fontMetrics.getDescent();
        int width = fontMetrics.stringWidth(text);
        if (this.fromBottom) {
            this.y -= descent;
        } else {
            this.y += ascent;
        }
        if (align == 2) {
            this.x -= width;
        }
        if (align == 0) {
            this.x -= width / 2;
        }
        // The translucent box is widened by half the ascent on each side. The caller's colour is
        // restored after every effect.
        if ((this.effect & 4) != 0) {
            Color color = this.graphics.getColor();
            this.graphics.setColor(new Color(0, 0, 0, 160));
            this.graphics.fillRect(this.x - ascent / 2, this.y - ascent + 1, width + ascent, descent + ascent);
            this.graphics.setColor(color);
        }
        if ((this.effect & 2) != 0) {
            Color color = this.graphics.getColor();
            this.graphics.setColor(Color.white);
            this.graphics.drawString(text, this.x - 1, this.y - 1);
            this.graphics.setColor(color);
        }
        if ((this.effect & 1) != 0) {
            Color color = this.graphics.getColor();
            this.graphics.setColor(Color.black);
            this.graphics.drawString(text, this.x + 1, this.y + 1);
            this.graphics.setColor(color);
        }
        this.graphics.drawString(text, this.x, this.y);
        if (align == 2) {
            this.x += width;
        }
        if (align == 0) {
            this.x += width / 2;
        }
        if (advance == 0) {
            this.y -= ascent;
            this.fromBottom = true;
        }
        if (advance == 1) {
            this.y += descent;
            this.fromBottom = false;
        }
        // Horizontal advances put x at the text's far edge and y at its bottom with fromBottom
        // true, so the next write reuses the same baseline.
        if (advance == 2) {
            if (align == 2) {
                this.x -= width;
            }
            if (align == 0) {
                this.x -= width / 2;
            }
            this.y += descent;
            this.fromBottom = true;
        }
        if (advance == 3) {
            if (align == 1) {
                this.x += width;
            }
            if (align == 0) {
                this.x += width / 2;
            }
            this.y += descent;
            this.fromBottom = true;
        }
    }

    public void setLocation(int x, int y, boolean fromBottom) {
        this.x = x;
        this.y = y;
        this.fromBottom = fromBottom;
    }

    public void setEffect(int effect) {
        this.effect = effect;
    }

    public GraphicsTextWriter(Graphics graphics) {
        this.graphics = graphics;
    }
}
