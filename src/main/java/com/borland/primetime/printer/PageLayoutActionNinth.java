package com.borland.primetime.printer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the dialog's onDefaultFontSelected handler; holds no state of its own.
 */
class PageLayoutActionNinth implements ActionListener {
   private final EditorPageLayoutDialog dialog;

   PageLayoutActionNinth(EditorPageLayoutDialog dialog) {
      this.dialog = dialog;
   }

   public void actionPerformed(ActionEvent event) {
      this.dialog.onDefaultFontSelected(event);
   }
}
