/*
 * Routes mouse events on a debug tree. A double click goes to the tree's double-click handler,
 * while presses, releases and single clicks each give the tree a chance to show its popup menu.
 * Other classes build it through the two-argument constructor.
 */
package com.borland.jbuilder.debugger;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

//  DebugTreeMouseListener.java

class DebugTreeMouseListener
  extends MouseAdapter {

  private final DebugTree tree;

  private DebugTreeMouseListener(final DebugTree tree) {
    this.tree = tree;
  }

  public void mouseClicked(final MouseEvent mouseEvent) {
    // On a double click, mouseClicked does not offer the popup, but the press and release of that
    // second click still reach showPopupMenu.
    if (mouseEvent.getClickCount() == 2) {
      tree.mouseDoubleClicked(mouseEvent);
    } else {
      DebugTree.showPopupMenu(tree, mouseEvent);
    }
  }

  public void mousePressed(final MouseEvent mouseEvent) {
    DebugTree.showPopupMenu(tree, mouseEvent);
  }

  public void mouseReleased(final MouseEvent mouseEvent) {
    DebugTree.showPopupMenu(tree, mouseEvent);
  }

  // The marker argument is unused; it only distinguishes this constructor.
  DebugTreeMouseListener(final DebugTree tree, final DebugMarker marker) {
    this(tree);
  }

}
