package com.borland.primetime.ide;

import com.borland.jbuilder.JBuilderHelp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A SaveAsHelpListener is added to the Help button in a SaveAsDialog
 * to display help specific to the dialog.
 *
 */
class SaveAsHelpListener
      implements ActionListener {
   /**
    * The dialog for which help is displayed.
    */
   private final SaveAsDialog dialog;

   SaveAsHelpListener(SaveAsDialog dialog) {
      super();
      this.dialog = dialog;
   }

   /**
    * Shows the Save As help topic for the dialog this listener is attached to.
    */
   public void actionPerformed(ActionEvent e) {
      JBuilderHelp.TOPIC_DFileSaveAs.show(dialog);
   }
}
