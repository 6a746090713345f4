/*
 * Confirms the dialog's selection on a double press with a non-meta button. AWT reports a
 * right-button press as meta-down, so right double clicks are ignored.
 */
package com.borland.jbuilder.debugger;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

//  MethodNameDialogMouseAdapter.java

class MethodNameDialogMouseAdapter
  extends MouseAdapter {

  private final MethodNameDialog dialog;

  MethodNameDialogMouseAdapter(final MethodNameDialog dialog) {
    this.dialog = dialog;
  }

  public void mousePressed(final MouseEvent mouseEvent) {
    if (!mouseEvent.isMetaDown() && mouseEvent.getClickCount() == 2) {
      MethodNameDialog.confirmSelectionFor(dialog);
    }
  }

}
