/*
 * Records result 0 on the no-match dialog and then finishes it, so the result is in place before
 * finish runs.
 */
package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class NoMatchNoAction
extends AbstractAction {

   private final NoMatchSearchDialog dialog;


   public void actionPerformed(ActionEvent e) {
      NoMatchSearchDialog.setResult(dialog, 0);
      NoMatchSearchDialog.finish(dialog);
   }

   NoMatchNoAction(NoMatchSearchDialog dialog) {
      this.dialog = dialog;
   }
}
