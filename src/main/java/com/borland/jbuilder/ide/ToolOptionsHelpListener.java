/*
 * Button listener that shows the tool options help topic, passing the configuration dialog's help
 * button to the topic's show call.
 */
package com.borland.jbuilder.ide;

import com.borland.jbuilder.JBuilderHelp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ToolOptionsHelpListener implements ActionListener {
  private final CommandLineToolManagerDialog dialog;

  ToolOptionsHelpListener(CommandLineToolManagerDialog dialog) {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent event) {
    JBuilderHelp.TOPIC_ToolOptions.show(dialog.helpButton);
  }
}
