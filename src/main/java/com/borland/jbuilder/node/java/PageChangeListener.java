/*
 * Forwards every slider change event to the page it was built with, so the delay label follows the
 * slider while it moves.
 */
package com.borland.jbuilder.node.java;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class PageChangeListener implements ChangeListener {
  private final JavaStructurePropertyPage page;

  public void stateChanged(ChangeEvent e) {
    JavaStructurePropertyPage.handleSliderChange(page);
  }

  PageChangeListener(JavaStructurePropertyPage page) {
    this.page = page;
  }
}
