/*
 * Hands every focus-lost event, unchanged, to validateInsetField on the panel given at
 * construction.
 */
package com.borland.jbuilder.cmt.editors;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class BorderFocusListener extends FocusAdapter {
  
  private final BorderEditorChooserPanel panel;
  
  public void focusLost(FocusEvent e) {
    panel.validateInsetField(e);
  }
  
  BorderFocusListener(BorderEditorChooserPanel panel) {
    this.panel = panel;
  }
}
