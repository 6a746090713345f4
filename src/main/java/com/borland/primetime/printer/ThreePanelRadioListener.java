/*
 * Passes every action event unchanged to selectLandscape3Panels on the EditorPageLayoutDialog
 * captured by its constructor, with no added logic.
 */
package com.borland.primetime.printer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ThreePanelRadioListener implements ActionListener {
   private final EditorPageLayoutDialog dialog;

   ThreePanelRadioListener(EditorPageLayoutDialog dialog) {
      this.dialog = dialog;
   }

   public void actionPerformed(ActionEvent event) {
      this.dialog.selectLandscape3Panels(event);
   }
}
