/*
 * A small, disabled, initially hidden 5x5 Swing component that paints the area it is asked to
 * repaint in its background colour. It carries a target, a type and a rectangle, given as a
 * location and a dimension, that is used while resizing. A resize drag goes to the attached
 * LayoutAssistant when one is set. Otherwise DesignView adjusts the rectangle for the nib's type,
 * the design view's temporary component shows it, and the method returns a width-by-height status
 * string. getNibBounds turns the rectangle into bounds relative to parentLocation and flips any
 * negative size.
 */
package com.borland.jbuilder.designer.ui;

import com.borland.primetime.util.Strings;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JComponent;

public class SelectNib extends JComponent {
    LayoutAssistant layoutAssistant;
    Dimension rectangleDimension;
    public Point parentLocation;
    Point rectangleLocation;
    public Object target;
    boolean selectable = true;
    public int use;
    public int type;

    public String toString() {
        return "SelectNib[type=" + type + ",target=" + target + "]";
    }

    protected void paintComponent(Graphics g) {
        // Only the clip rectangle is filled, so a partial repaint redraws just the damaged area.
        Rectangle clip = g.getClipRect();

        g.setColor(getBackground());
        g.fillRect(clip.x, clip.y, clip.width, clip.height);
    }

    public void setBackground(Color colr) {
        // Colours are compared by reference, so an equal but distinct Color object still replaces
        // the background and triggers a repaint.
        if ( colr!=getBackground() ) {
            super.setBackground(colr);
            repaint();
        }
    }
    public boolean isSelectable() {
        return selectable;
    }
    public void setSelectable(boolean _selectable) {
        selectable = _selectable;
    }


    public Dimension getRectangleDimension() {
        return this.rectangleDimension;
    }

    public void setRectangleDimension(Dimension dim) {
        this.rectangleDimension = dim;
    }

    public Point getRectangleLocation() {
        return this.rectangleLocation;
    }

    public void setRectangleLocation(Point point) {
        this.rectangleLocation = point;
    }

    public LayoutAssistant getLayoutAssistant() {
        return this.layoutAssistant;
    }

    public void setLayoutAssistant(LayoutAssistant l) {
        this.layoutAssistant = l;
    }

    public String resizeAction(Point p, DesignView dv) {
        // An attached assistant handles the whole resize and supplies the status text; this method
        // then leaves the rectangle fields alone.
        if (this.layoutAssistant != null)
            return layoutAssistant.resizeAction(p, dv, this);

        // On this path rectangleLocation and rectangleDimension must be non-null, because the
        // status text reads the dimension's width and height.
        DesignView.adjustPositionForNib(rectangleLocation, rectangleDimension, p, type);
        dv.getTempComponent().show(0, rectangleLocation, rectangleDimension, 2);
        return Strings.format(ResourceStrings.getString(29), 
                                                                   new String[]
                                                                   {
                                                                   Integer.toString(this.rectangleDimension.width), 
                                                                   Integer.toString(this.rectangleDimension.height)
                                                                   });  
    }

    /**
     * @return The bounding rectangle of this nib after adjusting for a nib rectangle
     * dimension whose width or height has a negative value.
     */
    
    public Rectangle getNibBounds() {
       // parentLocation must be set. Example: location (110,40), parent (100,30) and dimension
       // (-20,15) give x=10 and y=10; the negative width then moves x to -10 with width 20, so the
       // result is (-10,10,20,15).
       int x = rectangleLocation.x - parentLocation.x;
       int y = rectangleLocation.y - parentLocation.y;
       int width = rectangleDimension.width;
       int height = rectangleDimension.height;
       
       //adjust for negative width and height
       if (rectangleDimension.width < 0) {
           x = x + rectangleDimension.width;
           width = -rectangleDimension.width;
       }

      if (rectangleDimension.height < 0) {
           y = y + rectangleDimension.height;
           height = -rectangleDimension.height;
      }
      
      return new Rectangle(x, y, width, height);
    }
    
    SelectNib() {
        super();

        setBackground(Color.black);
        setVisible(false);
        setSize(5,5);
        setEnabled(false);
        // A type of -1 marks a nib that has no nib type assigned yet.
        type = -1;
        use = 0;
    }
}
