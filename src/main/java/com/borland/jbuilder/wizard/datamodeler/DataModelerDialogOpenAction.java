package com.borland.jbuilder.wizard.datamodeler;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Swing action carrying a name and icon; performing it calls the dialog's onOpen with the event.
 */
class DataModelerDialogOpenAction extends AbstractAction {

  private final DataModelerDialog dialog;

  DataModelerDialogOpenAction(final DataModelerDialog dialog, final String name, final Icon icon) {
    // The name and icon become the action's NAME and SMALL_ICON values, which buttons and menus
    // built from it show.
    super(name, icon);

    this.dialog = dialog;
  }

  public void actionPerformed(final ActionEvent e) {

    dialog.onOpen(e);
  }
}
