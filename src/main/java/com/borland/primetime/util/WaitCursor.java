package com.borland.primetime.util;

import java.awt.Component;
import java.awt.Cursor;

/**
 * Shows the wait cursor on a component between set() and restore(); nested pairs on the same
 * object keep the cursor until the outermost restore.
 */
public class WaitCursor {
  private final Component component;
  private Cursor savedCursor;
  private int count;

  public WaitCursor(Component component) {
    this.component = component;
  }

  public synchronized void set() {
    // Only the first set saves the cursor and shows the wait cursor; nested calls only count.
    if (count++ == 0 && component != null) {
      // Null when the component has no cursor of its own, so restoring null puts back the parent's
      // cursor.
      savedCursor = component.isCursorSet() ? component.getCursor() : null;
      component.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }
  }

  public synchronized void restore() {
    // Checking count first makes an extra restore do nothing.
    if (count > 0 && --count == 0 && component != null) {
      component.setCursor(savedCursor);
      savedCursor = null;
    }
  }
}
