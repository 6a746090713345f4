/*
 * Paints a small check box in front of a label's text and toggles it on a left click inside the
 * box, reporting each change to item listeners as an ItemSelectable. paintComponent draws the box
 * and mark, then shifts the graphics by boxSize plus HGAP before the label paints its text.
 * getPreferredSize adds that same width plus one pixel per border edge. A new instance starts with
 * the check visible and selected.
 */
package com.borland.primetime.ui;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.ItemSelectable;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class CheckBoxCellRenderer extends JLabel implements ItemSelectable
{
    /**
     * When false, the box is neither painted, counted in the width nor clickable.
     */
    protected boolean checkVisible;

    // is check mark drawn for component
    protected boolean selected;

    // style for drawing the check
    protected int checkStyle;

    // constants for the check styles
    public static final int XMARK = 1;
    public static final int CHECKMARK = 0;

    // horizontal space between elements
    protected static final int HGAP = 4;

    // the size of the check box in pixels
    protected int boxSize = 12;

    // alignment of the check box relative to the component
    protected int alignment;

    protected void fireItemStateChanged(ItemEvent e)
    {
        // The listener list alternates class and listener, so the loop steps back by two and calls
        // the latest-added listener first. One event is built lazily and shared, with this as its
        // item and only the state change taken from e.
        Object[] lclListeners = listenerList.getListenerList();
        ItemEvent lclEvent = null;
        for (int i = lclListeners.length - 2; i >= 0; i -= 2)
        {
            if (lclListeners[i] == ItemListener.class)
            {
                if (lclEvent == null)
                    lclEvent = new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, this, e.getStateChange());
                ((ItemListener)lclListeners[i + 1]).itemStateChanged(lclEvent);
            }
        }
    }

    public void removeItemListener(ItemListener l)
    {
        listenerList.remove(ItemListener.class, l);
    }

    public void addItemListener(ItemListener l)
    {
        listenerList.add(ItemListener.class, l);
    }

    public Object[] getSelectedObjects()
    {
        // Returns the text as the single selected item, or null when unchecked.
        return selected ? new Object[]{getText()} : null;
    }

    public void setCheckVisible(boolean visible)
    {
        checkVisible = visible;
    }

    public boolean isCheckVisible()
    {
        return checkVisible;
    }

    public boolean isSelected()
    {
        return selected;
    }

    public void setSelected(boolean newValue)
    {
        // Listeners are notified even when the new value equals the old one.
        selected = newValue;
        repaint();
        fireItemStateChanged(selected ? new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, this, ItemEvent.SELECTED) : new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, null, ItemEvent.DESELECTED));
    }

    public Dimension getMinimumSize()
    {
        return getPreferredSize();
    }

    public Dimension getPreferredSize()
    {
        // With a 50 by 16 label and boxSize 12, the result is 50 + 16 + 2 = 68 wide and 18 high.
        Dimension lclSize = super.getPreferredSize();
        if (checkVisible)
            lclSize.width += boxSize + HGAP;

        // add borders
        lclSize.width++;
        lclSize.width++;
        lclSize.height++;
        lclSize.height++;
        return lclSize;
    }

    /**
    * Draw the check within the given rectangle
    */
    protected void drawCheck(Graphics g, int x, int y, int w, int h)
    {
        Color tmpColor = g.getColor();
        x += 1;
        y += 1;
        g.setColor(Color.black);
        if (checkStyle == CHECKMARK)
        {
            // The tick is drawn as inc stacked pairs of strokes sharing a vertex at startX. After
            // the one-pixel shift, w = h = 10 gives inc 3, the vertex at x + 2, and rows y + 7
            // down to y + 5.
            int inc = (h / 3);
            int startX = x + (w / 3) - 1;
            for (int i = 1; i <= inc; i++)
            {
                g.drawLine(startX, y + h - i - 2, x, (y + inc) - i + (h / 2) - 2);
                g.drawLine(startX, y + h - i - 2, x + w - 3, y + inc - i);
            }

        }
        else if (checkStyle == XMARK)
        {
            // Each diagonal is drawn three times, offset by one pixel, to make the cross three
            // pixels thick.
            g.drawLine(x, y, x + w - 3, y + h - 3);
            g.drawLine(x + 1, y, (x + w) - 3, y + h - 4);
            g.drawLine(x, y + 1, (x + w) - 4, y + h - 3);
            g.drawLine(x, (y + h) - 3, x + w - 3, y);
            g.drawLine(x + 1, (y + h) - 3, x + w - 3, y + 1);
            g.drawLine(x, (y + h) - 4, (x + w) - 4, y);
        }

        g.setColor(tmpColor);
    }

    /**
    * Draw the box outline within the given rectangle
    */
    protected void drawBox(Graphics g, int x, int y, int w, int h)
    {
        Color tmpColor = g.getColor();
        g.setColor(Color.black);

        // drawRect covers width + 1 pixels, so subtracting one keeps the outline inside w by h.
        g.drawRect(x, y, w - 1, h - 1);
        g.setColor(tmpColor);
    }

    protected void paintComponent(Graphics g)
    {
        if (checkVisible)
        {
            Rectangle r = getBoxRectangle();
            drawBox(g, r.x, r.y, r.width, r.height);

            if (selected)
                drawCheck(g, r.x + 1, r.y + 1, r.width - 2, r.height - 2);

            super.paintBorder(g);
            // The label's text then paints right of the box and gap; the border was painted before
            // the shift, so it stays in place.
            g.translate(boxSize + HGAP, 0);
        }
        super.paintComponent(g);
    }

    protected Rectangle getBoxRectangle()
    {
        Rectangle rect = new Rectangle(0, 0, boxSize, boxSize);

        if (alignment == SwingConstants.LEFT)
        {
            rect.x++;
            // LEFT puts the box at x = 1 and centres it vertically, so in a 20-pixel-high cell a
            // 12-pixel box gets y = 4. Other alignments apart from CENTER leave it at the top-left
            // corner.
            rect.y = (getHeight() - boxSize) / 2;
        }
        else if (alignment == SwingConstants.CENTER)
        {
            Dimension d = getPreferredSize();
            // CENTER puts the box where the preferred-size content would begin if centred in the
            // width.
            rect.x = (getWidth() - d.width) / 2;
            rect.y = (getHeight() - boxSize) / 2;
        }
        return rect;
    }

    /**
    * Toggle the check box on an unconsumed left mouse click
    */
    protected void processMouseEvent(MouseEvent e)
    {
        // super runs first so mouse listeners can consume the click and stop the toggle.
        super.processMouseEvent(e);
        if
        (
            !e.isConsumed() &&
            e.getID() == MouseEvent.MOUSE_CLICKED &&
            SwingUtilities.isLeftMouseButton(e)
        )
        {
            hitTest(e.getX(), e.getY());
        }
    }

    public void hitTest(int x, int y)
    {
        if (checkVisible)
        {
            Rectangle r = getBoxRectangle();
            // Bounds are inclusive, so a 12-pixel box at x = 1 accepts x from 1 to 13.
            if (x >= r.x && x <= r.x + r.width && y >= r.y && y <= r.y + r.height)
            {
                setSelected(!selected);
            }
        }
    }

    public int getStyle()
    {
        return checkStyle;
    }

    /**
    * Set the check mark style: CHECKMARK or XMARK
    * @exception IllegalArgumentException thrown if style is not one of predefined constants
    */
    public void setStyle(int style)
    {
        if (style != CHECKMARK && style != XMARK)
            throw new IllegalArgumentException();

        checkStyle = style;
    }

    /**
    * Get the size (in pixels) of the check box
    */
    public int getBoxSize()
    {
        return boxSize;
    }

    /**
    * Set the size (in pixels) of the check box
    */
    public void setBoxSize(int boxSize)
    {
        this.boxSize = boxSize;
    }

    public CheckBoxCellRenderer(int boxSize, int checkStyle)
    {
        this(boxSize);
        this.checkStyle = checkStyle;
    }

    public CheckBoxCellRenderer(int boxSize)
    {
        this();
        this.boxSize = boxSize;
    }

    public CheckBoxCellRenderer()
    {
        checkStyle = CHECKMARK;
        alignment = SwingConstants.LEFT;
        checkVisible = true;
        selected = true;
        // Enabling mouse events lets processMouseEvent receive clicks even when no mouse listener
        // is added.
        enableEvents(AWTEvent.MOUSE_EVENT_MASK);
    }
}
