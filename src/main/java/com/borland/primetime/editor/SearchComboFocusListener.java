/*
 * Selects all text in the search combo's editor whenever it gains focus, so typing overwrites the
 * previous search string.
 */
package com.borland.primetime.editor;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class SearchComboFocusListener
extends FocusAdapter {

   private final SearchDialog dialog;

   SearchComboFocusListener(SearchDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void focusGained(FocusEvent e) {
      dialog.searchCombo.getEditor().selectAll();
   }
}
