/*
 * Action listener for the row-iterator dialog that shows its help topic, anchored on the dialog's
 * browse button, when the action command is the "help" literal.
 */
package com.borland.jbuilder.designer.dm;

import com.borland.jbuilder.JBuilderHelp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RowIteratorHelpListener
implements ActionListener {

  private final RowIteratorDialog dialog;

  RowIteratorHelpListener(RowIteratorDialog dialog) {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e) {
    if (e.getActionCommand() == "help") {
      JBuilderHelp.TOPIC_DRowIterator.show(dialog.browseButton);
    }
  }
}
