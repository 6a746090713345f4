package com.borland.jbuilder.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

class OkActionListener implements ActionListener {

  private final KeymapEditorDialog dialog;

  OkActionListener(KeymapEditorDialog dialog) {
    this.dialog = dialog;
  }

  /**
   * Asks for confirmation unless the dialog message is the default one, then
   * stores the result and hides the dialog if editing could be stopped.
   */
  public void actionPerformed(ActionEvent ev) {
    String title = dialog.getMessage();
    boolean verified = true;
    // The default message is compared ignoring case; any other message asks for a yes or no answer
    // first.
    if (!title.equalsIgnoreCase(ResourceStrings.getString(38))) {
      if (JOptionPane.showConfirmDialog(dialog,
          ResourceStrings.getString(71),
          title, JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
        verified = false;
      }
    }
    // stopEditing runs even when the answer was no, so editing always ends here.
    boolean stopped = dialog.keyStrokePanel.stopEditing();
    if (verified && stopped) {
      KeymapEditorDialog.storeKeyStroke(dialog, dialog.keyStrokePanel.getResult());
      dialog.setVisible(false);
    }
    else {
      // If the answer was no or editing could not stop, the dialog stays open and focus goes back
      // to the keystroke panel.
      dialog.keyStrokePanel.resetFocus();
    }
  }
}
