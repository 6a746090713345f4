/*
 * Cancel choice of the confirm-replace dialog: it ends the dialog through its finish helper and
 * leaves the current match untouched.
 */
package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ConfirmReplaceCancelAction
extends AbstractAction {

   private final ConfirmReplaceDialog dialog;


   public void actionPerformed(ActionEvent e) {
      ConfirmReplaceDialog.finish(dialog);
   }

   ConfirmReplaceCancelAction(ConfirmReplaceDialog dialog) {
      this.dialog = dialog;
   }
}
