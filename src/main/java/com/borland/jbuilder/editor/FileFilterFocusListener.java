/*
 * Selects all text in the file filter combo's editor whenever it gains focus, so typing replaces
 * the previous filter.
 */
package com.borland.jbuilder.editor;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class FileFilterFocusListener extends FocusAdapter {

  private final SearchPathDialog dialog;

  FileFilterFocusListener(SearchPathDialog dialog) {
    this.dialog = dialog;
  }

  public void focusGained(FocusEvent e) {
    dialog.fileFilterCombo.getEditor().selectAll();
  }
}
