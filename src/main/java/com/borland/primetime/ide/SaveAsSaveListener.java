package com.borland.primetime.ide;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A SaveAsSaveListener is added to the Save button in a SaveAsDialog
 * and called if the dialog is saved.
 *
 */
class SaveAsSaveListener
      implements ActionListener {
   /**
    * The dialog that is saved.
    */
   private final SaveAsDialog dialog;

   SaveAsSaveListener(SaveAsDialog dialog) {
      super();
      this.dialog = dialog;
   }

   public void actionPerformed(ActionEvent e) {
      // Save passes true, where Cancel passes false to the same method.
      dialog.saveFile(true);
   }
}
