/*
 * Selects all text in the search combo's editor whenever it gains focus, so typing replaces the
 * previous search text.
 */
package com.borland.jbuilder.editor;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class SearchPathFocusListener extends FocusAdapter {

  private final SearchPathDialog dialog;

  SearchPathFocusListener(SearchPathDialog dialog) {
    this.dialog = dialog;
  }

  public void focusGained(FocusEvent e) {
    dialog.searchCombo.getEditor().selectAll();
  }

}
