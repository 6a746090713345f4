/*
 * Declines the current match by passing false to processMatch, and closes the confirm-replace
 * dialog when processMatch returns false.
 */
package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ConfirmReplaceNoAction
extends AbstractAction {

   private final ConfirmReplaceDialog dialog;


   public void actionPerformed(ActionEvent e) {
      if (false == ConfirmReplaceDialog.processMatch(dialog, false)) {
         ConfirmReplaceDialog.finish(dialog);
      }
   }

   ConfirmReplaceNoAction(ConfirmReplaceDialog dialog) {
      this.dialog = dialog;
   }
}
