/*
 * Relays each action event to selectTwoPanels on the EditorPageLayoutDialog supplied at
 * construction; the dialog reference is its only state.
 */
package com.borland.primetime.printer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TwoPanelRadioListener implements ActionListener {
   private final EditorPageLayoutDialog dialog;

   TwoPanelRadioListener(EditorPageLayoutDialog dialog) {
      this.dialog = dialog;
   }

   public void actionPerformed(ActionEvent event) {
      this.dialog.selectTwoPanels(event);
   }
}
