/*
 * Passes every action event straight to selectLandscape8Panels on the EditorPageLayoutDialog it
 * was built with, adding no logic or state.
 */
package com.borland.primetime.printer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EightPanelRadioListener implements ActionListener {
   private final EditorPageLayoutDialog dialog;

   EightPanelRadioListener(EditorPageLayoutDialog dialog) {
      this.dialog = dialog;
   }

   public void actionPerformed(ActionEvent event) {
      this.dialog.selectLandscape8Panels(event);
   }
}
