/*
 * Divider panel of a Splitter that resizes the splitter's two areas when dragged with the mouse.
 * When the splitter's orientation flag is true it works on y and height with a vertical resize
 * cursor, and otherwise on x and width. dragging and dragPoint hold the drag state; a drag sets
 * them and a release clears them. Each drag step either sets a proportion or rewrites both fixed
 * sizes and lays the splitter out again.
 */
package com.borland.primetime.ui;

import java.awt.AWTEvent;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

class SplitterBar extends JPanel {
  private final Splitter splitter;
  boolean dragging;
  Point dragPoint;

  protected void processMouseMotionEvent(MouseEvent mouseEvent) {
    // The superclass handles the event first, so registered listeners receive it before the drag
    // handling runs.
    super.processMouseMotionEvent(mouseEvent);

    Border border = null;
    Insets insets = null;

    switch (mouseEvent.getID()) {
      case MouseEvent.MOUSE_DRAGGED:
        dragging = true;
        setCursor(Splitter.getOrientationOf(splitter) ? Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR) : Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
        // The point is converted to splitter coordinates because the size, insets and fixed sizes
        // used below are measured there.
        dragPoint = SwingUtilities.convertPoint(this, mouseEvent.getPoint(), splitter);

        Dimension dim = splitter.getSize();
        border = splitter.getBorder();

        insets = border != null ? border.getBorderInsets(this) : new Insets(0, 0, 0, 0);

        // Keep the divider inside the splitter's insets
        if (Splitter.getOrientationOf(splitter)) {
          // For example, with top and bottom insets of 2, divider size 4 and height 200, a y below
          // 6 becomes 5 and a y above 194 becomes 195.
          if (dragPoint.y < (insets.top + Splitter.getDividerSizeOf(splitter)))
            dragPoint.y = insets.top + Splitter.getDividerSizeOf(splitter) - 1;
          if (dragPoint.y > (dim.height - insets.bottom - Splitter.getDividerSizeOf(splitter)))
            dragPoint.y = dim.height - insets.bottom - Splitter.getDividerSizeOf(splitter) + 1;
        } else {
          if (dragPoint.x < (insets.left + Splitter.getDividerSizeOf(splitter)))
            dragPoint.x = insets.left + Splitter.getDividerSizeOf(splitter) - 1;
          if (dragPoint.x > (dim.width - insets.right - Splitter.getDividerSizeOf(splitter)))
            dragPoint.x = dim.width - insets.right - Splitter.getDividerSizeOf(splitter) + 1;
        }

        // Behavior 3 stores the position as a fraction of the full size, so y 50 of height 200
        // gives 0.25. Any other behavior sets pixel sizes for both areas instead.
        if (Splitter.getResizeBehaviorOf(splitter) == 3) {
          float newProportion;

          if (Splitter.getOrientationOf(splitter)) {
            newProportion = (float) dragPoint.y / (float) dim.height;
          } else {
            newProportion = (float) dragPoint.x / (float) dim.width;
          }
          splitter.setProportion(newProportion);
        } else {
          if (Splitter.getOrientationOf(splitter)) {
            // With y 50, top and bottom insets of 2 and height 200, the first area gets 48 and the
            // second gets 148.
            Splitter.getFirstFixedSizeOf(splitter).height = dragPoint.y - insets.top;
            Splitter.getSecondFixedSizeOf(splitter).height = dim.height - dragPoint.y - insets.bottom;
          } else {
            Splitter.getFirstFixedSizeOf(splitter).width = dragPoint.x - insets.left;
            Splitter.getSecondFixedSizeOf(splitter).width = dim.width - dragPoint.x - insets.right;
          }
          splitter.doLayout();
          splitter.repaint();
        }
        break;
      default:
        break;
    }
  }

  protected void processMouseEvent(MouseEvent mouseEvent) {
    super.processMouseEvent(mouseEvent);

    switch (mouseEvent.getID()) {
      case MouseEvent.MOUSE_ENTERED:
        setCursor(Splitter.getOrientationOf(splitter) ? Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR) : Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
        break;
      case MouseEvent.MOUSE_RELEASED:
        dragging = false;
        dragPoint = null;
        break;
      case MouseEvent.MOUSE_PRESSED:
        setCursor(Splitter.getOrientationOf(splitter) ? Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR) : Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
        break;
      case MouseEvent.MOUSE_EXITED:
        // While a drag is in progress, leaving the bar keeps the resize cursor, so the cursor
        // stays the same when the drag passes beyond the bar.
        if (!dragging) {
          setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
        break;
      default:
        break;
    }
  }

  public SplitterBar(Splitter splitter) {
    this.splitter = splitter;
    dragging = false;
    // Enables mouse and mouse-motion events so that the overridden process methods receive them
    // even when no listener is added.
    enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
  }
}
