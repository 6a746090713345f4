/*
 * Handles the button clicks of one NewSettingsDlg: OK closes it with true, Cancel closes it with
 * false, and Help calls doHelp.
 */
package com.borland.jbuilder.wizard.migration;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NewSettingsButtonListener implements ActionListener {
  private final NewSettingsDlg dialog;

  public void actionPerformed(ActionEvent event) {
    Object source = event.getSource();

    // Buttons are matched by identity against the dialog's accessors, and events from any other
    // source are ignored.
    if (source == NewSettingsDlg.getOkButton(dialog))
      dialog.doClose(true);
    else if (source == NewSettingsDlg.getCancelButton(dialog))
      dialog.doClose(false);
    else if (source == NewSettingsDlg.getHelpButton(dialog))
      dialog.doHelp();
  }

  NewSettingsButtonListener(NewSettingsDlg dialog) {
    this.dialog = dialog;
  }
}
