package com.borland.jbuilder.wizard.migration;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Dispatches OK, Cancel and Help by comparing the event source.
 */
class NewSettingsButtonListener implements ActionListener {
  private final NewSettingsDlg dialog;

  public void actionPerformed(ActionEvent event) {
    Object source = event.getSource();

    if (source == NewSettingsDlg.okButton(dialog))
      dialog.doClose(true);
    else if (source == NewSettingsDlg.cancelButton(dialog))
      dialog.doClose(false);
    else if (source == NewSettingsDlg.helpButton(dialog))
      dialog.doHelp();
  }

  NewSettingsButtonListener(NewSettingsDlg dialog) {
    this.dialog = dialog;
  }
}
