/*
 * Shows the tool properties help topic, anchored to the tool dialog's help button, whenever the
 * help action fires.
 */
package com.borland.jbuilder.ide;

import com.borland.jbuilder.JBuilderHelp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HelpListener implements ActionListener {
  private final CommandLineToolDialog dialog;

  HelpListener(CommandLineToolDialog owner) {
    dialog = owner;
  }

  public void actionPerformed(ActionEvent event) {
    JBuilderHelp.TOPIC_ToolProperties.show(dialog.helpButton);
  }
}
