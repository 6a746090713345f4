/*
 * Sends every action event to onHelp on the EditorPageLayoutDialog given at construction, doing no
 * work of its own besides forwarding.
 */
package com.borland.primetime.printer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PageLayoutHelpButtonListener implements ActionListener {
   private final EditorPageLayoutDialog dialog;

   PageLayoutHelpButtonListener(EditorPageLayoutDialog dialog) {
      this.dialog = dialog;
   }

   public void actionPerformed(ActionEvent event) {
      this.dialog.onHelp(event);
   }
}
