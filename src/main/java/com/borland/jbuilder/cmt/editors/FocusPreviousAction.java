package com.borland.jbuilder.cmt.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Ctrl+Shift+Tab in the SQL text: moves the focus back to the previous control.
 */
class FocusPreviousAction implements ActionListener {
  /**
   * Read at every key press, so the panel's sqlTextArea must exist by then.
   */
  QueryDescriptorEditorPanel panel;

  public void actionPerformed(ActionEvent e) {
    // Only focus moves; nothing is typed into the text.
    panel.sqlTextArea.transferFocusBackward();
  }

  FocusPreviousAction(QueryDescriptorEditorPanel panel) {
    this.panel = panel;
  }
}
