/*
 * Double-click handler for the package browser dialog: null dialog text does nothing, text naming
 * no package in the dialog presses OK, and otherwise that package is selected in the tree and
 * scrolled into view.
 */
package com.borland.jbuilder.ide;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class DoubleClickAdapter extends MouseAdapter {
  private final PackageBrowserDialog dialog;

  DoubleClickAdapter(PackageBrowserDialog dialog) {
    this.dialog = dialog;
  }

  public void mousePressed(MouseEvent e) {
    if(e.getClickCount() == 2) {
      String name = PackageBrowserDialog.getDialogText(this.dialog);
      if(name != null) {
        if(!PackageBrowserDialog.isPackageInDialog(dialog, name)) {
          dialog.okButton.doClick();
        } else {
          dialog.tree.setSelectedPath(name);
          dialog.tree.scrollPathToVisible(dialog.tree.getSelectionPath());
        }
      }
    }
  }
}
