package com.borland.jbuilder.paths;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes all events to ConfigureLibsDialog.
 */
class ConfigureLibsDialogActionListener
   implements ActionListener
{

   /**
    * All action handling is delegated to this dialog; the listener keeps no state of its own.
    */
   private final ConfigureLibsDialog dialog;

   ConfigureLibsDialogActionListener(final ConfigureLibsDialog dialog)
   {
      this.dialog = dialog;
   }

   public void actionPerformed(final ActionEvent e)
   {
      dialog.onClose(e);
   }
}
