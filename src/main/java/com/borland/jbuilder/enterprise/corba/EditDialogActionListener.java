/*
 * Forwards a button action to the static chooseLibraryFrom helper, passing the dialog instance it
 * was built with.
 */
package com.borland.jbuilder.enterprise.corba;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditDialogActionListener implements ActionListener {

  private final CORBAEditDialog editDialog;
  
  EditDialogActionListener(CORBAEditDialog editDialog) {
    this.editDialog = editDialog;
  }

  public void actionPerformed(ActionEvent ae) {
    CORBAEditDialog.chooseLibraryFrom(editDialog);
  }
  
}
