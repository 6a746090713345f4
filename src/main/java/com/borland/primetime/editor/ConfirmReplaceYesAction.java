/*
 * Accepts the current match by passing true to processMatch, and closes the confirm-replace dialog
 * when processMatch returns false.
 */
package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ConfirmReplaceYesAction
extends AbstractAction {

   private final ConfirmReplaceDialog dialog;


   public void actionPerformed(ActionEvent e) {
      if (false == ConfirmReplaceDialog.processMatch(dialog, true)) {
         ConfirmReplaceDialog.finish(dialog);
      }
   }

   ConfirmReplaceYesAction(ConfirmReplaceDialog dialog) {
      this.dialog = dialog;
   }
}
