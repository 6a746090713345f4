package com.borland.jbuilder.designer.ui.opt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;

/**
 * Moves several components at once and repaints their containers once, over the union of the
 * old and new places.
 */
public class JavaBatchMove {
  public void batchMove(MoveElement[] elements, boolean show) {
    Container parent = null;
    Rectangle dirty = null;
    for (int i = 0; i < elements.length; i++) {
      MoveElement m = elements[i];
      if (m == null || m.component == null)
        continue;
      Component c = m.component;
      Rectangle old = c.getBounds();
      c.setLocation(m.location);
      // The visible flag applies only when show is set.
      if (show)
        c.setVisible(m.visible);
      Rectangle now = c.getBounds();
      // Joins the old and the new bounds, so both the vacated area and the new one repaint.
      Rectangle r = old.union(now);
      dirty = dirty == null ? r : dirty.union(r);
      if (parent == null)
        parent = c.getParent();
    }
    if (parent != null && dirty != null)
      parent.repaint(dirty.x, dirty.y, dirty.width, dirty.height);
  }
}
