/*
 * Passes each mouse press, not a release or click, to toggleSwatch on the panel given at
 * construction.
 */
package com.borland.jbuilder.cmt.editors;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class BorderMouseListener extends MouseAdapter {

  private final BorderEditorChooserPanel panel;

  public void mousePressed(MouseEvent e) {
    panel.toggleSwatch(e);
  }

  BorderMouseListener(BorderEditorChooserPanel panel) {
    this.panel = panel;
  }
}
