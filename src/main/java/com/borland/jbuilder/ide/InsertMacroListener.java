/*
 * Inserts the selected macro through the tool dialog, then returns keyboard focus to the
 * parameters field so typing can continue there.
 */
package com.borland.jbuilder.ide;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class InsertMacroListener implements ActionListener {
  private final CommandLineToolDialog dialog;

  InsertMacroListener(CommandLineToolDialog owner) {
    dialog = owner;
  }

  public void actionPerformed(ActionEvent event) {
    dialog.insertMacro();
    dialog.paramsField.requestFocus();
  }
}
