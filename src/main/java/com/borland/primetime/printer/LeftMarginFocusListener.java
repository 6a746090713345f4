/*
 * Forwards each focus-lost event from the component it is attached to, unchanged, to the page
 * layout dialog's onLeftMarginFocusLost; other focus events are ignored.
 */
package com.borland.primetime.printer;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class LeftMarginFocusListener
    extends FocusAdapter {
  private final EditorPageLayoutDialog dialog;
  LeftMarginFocusListener(EditorPageLayoutDialog dialog) {
    this.dialog = dialog;
  }

  public void focusLost(FocusEvent e) {
    dialog.onLeftMarginFocusLost(e);
  }
}
