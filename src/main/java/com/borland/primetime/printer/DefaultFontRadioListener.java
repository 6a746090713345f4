/*
 * Relays each action event unchanged to onDefaultFontSelected on the EditorPageLayoutDialog passed
 * to its constructor; it keeps no state of its own.
 */
package com.borland.primetime.printer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DefaultFontRadioListener implements ActionListener {
   private final EditorPageLayoutDialog dialog;

   DefaultFontRadioListener(EditorPageLayoutDialog dialog) {
      this.dialog = dialog;
   }

   public void actionPerformed(ActionEvent event) {
      this.dialog.onDefaultFontSelected(event);
   }
}
