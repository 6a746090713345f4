/*
 * Help-button handler for the keystroke dialog; it shows the keymap editor keystroke help topic
 * with the dialog as owner.
 */
package com.borland.jbuilder.editor;

import com.borland.jbuilder.JBuilderHelp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HelpActionListener implements ActionListener {

  private final KeymapEditorDialog dialog;

  HelpActionListener(KeymapEditorDialog dialog) {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent ev) {
    JBuilderHelp.TOPIC_KeymapEditorKeyStroke.show(dialog);
  }
}
