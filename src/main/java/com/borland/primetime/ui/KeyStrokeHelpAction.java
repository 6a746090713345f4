/*
 * Action listener that shows a fixed help topic about selecting a keystroke, passing the dialog's
 * helpParent to the topic's show call.
 */
package com.borland.primetime.ui;

import com.borland.jbuilder.JBuilderHelp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class KeyStrokeHelpAction implements ActionListener {
  private final KeyStrokeDialog dialog;

  KeyStrokeHelpAction(KeyStrokeDialog dialog) {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e) {
    JBuilderHelp.TOPIC_OCodeInsightKeysSelectKeystroke.show(dialog.helpParent);
  }
}
