/*
 * Forwards every action event it receives to onCustomFontSelected on the EditorPageLayoutDialog
 * supplied at construction, holding no other state.
 */
package com.borland.primetime.printer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CustomFontRadioListener implements ActionListener {
   private final EditorPageLayoutDialog dialog;

   CustomFontRadioListener(EditorPageLayoutDialog dialog) {
      this.dialog = dialog;
   }

   public void actionPerformed(ActionEvent event) {
      this.dialog.onCustomFontSelected(event);
   }
}
