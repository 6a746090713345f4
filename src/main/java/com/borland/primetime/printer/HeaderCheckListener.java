/*
 * Delivers every action event to onHeaderToggled on the EditorPageLayoutDialog captured at
 * construction, keeping no state beyond that reference.
 */
package com.borland.primetime.printer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HeaderCheckListener implements ActionListener {
   private final EditorPageLayoutDialog dialog;

   HeaderCheckListener(EditorPageLayoutDialog dialog) {
      this.dialog = dialog;
   }

   public void actionPerformed(ActionEvent event) {
      this.dialog.onHeaderToggled(event);
   }
}
