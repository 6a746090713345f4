/*
 * Selects all text in the replace combo's editor whenever it gains focus, so typing overwrites the
 * previous replacement string.
 */
package com.borland.primetime.editor;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ReplaceComboFocusListener
extends FocusAdapter {

   private final SearchDialog dialog;

   ReplaceComboFocusListener(SearchDialog dialog) {
      this.dialog = dialog;
   }


   @Override
   public void focusGained(FocusEvent e) {
      dialog.replaceCombo.getEditor().selectAll();
   }
}
