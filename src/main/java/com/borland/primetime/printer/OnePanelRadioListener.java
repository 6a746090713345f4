/*
 * Routes each action event unchanged to selectOnePanel on the EditorPageLayoutDialog it was
 * constructed with; it holds only that reference.
 */
package com.borland.primetime.printer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OnePanelRadioListener implements ActionListener {
   private final EditorPageLayoutDialog dialog;

   OnePanelRadioListener(EditorPageLayoutDialog dialog) {
      this.dialog = dialog;
   }

   public void actionPerformed(ActionEvent event) {
      this.dialog.selectOnePanel(event);
   }
}
