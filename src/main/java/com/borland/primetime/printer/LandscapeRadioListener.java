/*
 * Forwards each action event to selectLandscapeSinglePage on the EditorPageLayoutDialog supplied
 * to its constructor, with no filtering or state.
 */
package com.borland.primetime.printer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LandscapeRadioListener implements ActionListener {
   private final EditorPageLayoutDialog dialog;

   LandscapeRadioListener(EditorPageLayoutDialog dialog) {
      this.dialog = dialog;
   }

   public void actionPerformed(ActionEvent event) {
      this.dialog.selectLandscapeSinglePage(event);
   }
}
