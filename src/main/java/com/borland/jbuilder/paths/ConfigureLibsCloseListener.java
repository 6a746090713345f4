/*
 * Forwards each action event it receives, unchanged, to the onClose method of the
 * ConfigureLibsDialog given to its constructor.
 */
package com.borland.jbuilder.paths;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes every event to the dialog's onClose handler.
 */
class ConfigureLibsCloseListener
   implements ActionListener
{

   /**
    * Set once by the constructor; every event goes back to this same dialog instance.
    */
   private final ConfigureLibsDialog dialog;

   ConfigureLibsCloseListener(final ConfigureLibsDialog dialog)
   {
      this.dialog = dialog;
   }

   public void actionPerformed(final ActionEvent e)
   {
      dialog.onClose(e);
   }
}
