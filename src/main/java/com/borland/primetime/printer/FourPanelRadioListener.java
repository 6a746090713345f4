/*
 * Hands each action event, unchanged, to selectFourPanels on the EditorPageLayoutDialog given at
 * construction; nothing else is stored or checked.
 */
package com.borland.primetime.printer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FourPanelRadioListener implements ActionListener {
   private final EditorPageLayoutDialog dialog;

   FourPanelRadioListener(EditorPageLayoutDialog dialog) {
      this.dialog = dialog;
   }

   public void actionPerformed(ActionEvent event) {
      this.dialog.selectFourPanels(event);
   }
}
