package com.borland.jbuilder.cmt.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Ctrl+Tab in the SQL text: moves the focus on to the next control instead of typing a tab.
 */
class FocusNextAction implements ActionListener {
  /**
   * Read at every key press, so the panel's sqlTextArea must exist by then.
   */
  QueryDescriptorEditorPanel panel;

  public void actionPerformed(ActionEvent e) {
    // Only focus moves; nothing is typed into the text.
    panel.sqlTextArea.transferFocus();
  }

  FocusNextAction(QueryDescriptorEditorPanel panel) {
    this.panel = panel;
  }
}
