/*
 * On the first focus gain only, moves focus from the no-match dialog to its No button; clearing
 * the dialog's flag stops later focus gains from doing it again.
 */
package com.borland.primetime.editor;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class NoMatchFocusListener
extends FocusAdapter {

   private final NoMatchSearchDialog dialog;

   NoMatchFocusListener(NoMatchSearchDialog dialog) {
      this.dialog = dialog;
   }


   @Override
   public void focusGained(FocusEvent e) {
      if (dialog.firstFocus) {
         dialog.firstFocus = false;
         dialog.NoButton.requestFocus();
      }
   }
}
