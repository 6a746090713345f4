/*
 * Calls the tool dialog's macro insertion on a mouse press whose click count is exactly two; every
 * other press is ignored here.
 */
package com.borland.jbuilder.ide;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class MacroDoubleClickListener extends MouseAdapter {
  private final CommandLineToolDialog dialog;

  MacroDoubleClickListener(CommandLineToolDialog owner) {
    dialog = owner;
  }

  public void mousePressed(MouseEvent event) {
    if (event.getClickCount() == 2) {
      dialog.insertMacro();
    }
  }
}
