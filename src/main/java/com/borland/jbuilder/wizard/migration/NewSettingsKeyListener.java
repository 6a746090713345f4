/*
 * Keyboard handling for a NewSettingsDlg: OK stays enabled only while the trimmed name is
 * non-empty, Enter and Escape close the dialog, and Tab leaves the description area instead of
 * typing into it.
 */
package com.borland.jbuilder.wizard.migration;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class NewSettingsKeyListener extends KeyAdapter {
  private final NewSettingsDlg dialog;

  public void keyReleased(KeyEvent event) {
    int keyCode = event.getKeyCode();

    if (event.getSource() == NewSettingsDlg.getNameField(dialog)) {
      String name = NewSettingsDlg.getNameField(dialog).getText().trim();
      NewSettingsDlg.getOkButton(dialog).setEnabled(name.length() != 0);
    }

    // Alt+F6 releases are consumed on whichever component this listener is registered on.
    if (keyCode == KeyEvent.VK_F6 && event.isAltDown())
      event.consume();
  }

  public void keyPressed(KeyEvent event) {
    Object source = event.getSource();
    // Enter is ignored in the description area and while OK is disabled, so an empty name cannot
    // be confirmed, while Escape cancels from any source.
    int keyCode = event.getKeyCode();

    // Shift+Tab goes back to the name field; consuming the press keeps the text area from
    // inserting a tab.
    if (source == NewSettingsDlg.getDescriptionArea(dialog) && keyCode == KeyEvent.VK_TAB) {
      if (event.isShiftDown())
        NewSettingsDlg.getNameField(dialog).requestFocus();
      else
        NewSettingsDlg.getOkButton(dialog).requestFocus();
      event.consume();
    }
    else if (keyCode == KeyEvent.VK_ENTER && source != NewSettingsDlg.getDescriptionArea(dialog)
        && NewSettingsDlg.getOkButton(dialog).isEnabled())
      dialog.doClose(true);
    else if (keyCode == KeyEvent.VK_ESCAPE)
      dialog.doClose(false);
  }

  NewSettingsKeyListener(NewSettingsDlg dialog) {
    this.dialog = dialog;
  }
}
