/*
 * Forwards each action event to selectLandscape6Panels on the EditorPageLayoutDialog passed in at
 * construction, storing nothing but that dialog.
 */
package com.borland.primetime.printer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SixPanelRadioListener implements ActionListener {
   private final EditorPageLayoutDialog dialog;

   SixPanelRadioListener(EditorPageLayoutDialog dialog) {
      this.dialog = dialog;
   }

   public void actionPerformed(ActionEvent event) {
      this.dialog.selectLandscape6Panels(event);
   }
}
