package com.borland.primetime.ide;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A SaveAsCancelListener is added to the Cancel button in a SaveAsDialog
 * and called if the dialog is cancelled.
 *
 */
class SaveAsCancelListener
      implements ActionListener {
   /**
    * The dialog that is cancelled.
    */
   private final SaveAsDialog dialog;

   SaveAsCancelListener(SaveAsDialog dialog) {
      super();
      this.dialog = dialog;
   }

   public void actionPerformed(ActionEvent e) {
      // Cancel calls the same saveFile method as Save, but with false where Save passes true.
      dialog.saveFile(false);
   }
}
