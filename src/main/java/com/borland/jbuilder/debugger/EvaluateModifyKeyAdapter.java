package com.borland.jbuilder.debugger;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * KeyListener for debug dialogs
 *
 */
class EvaluateModifyKeyAdapter extends KeyAdapter {
  private final EvaluateModifyDialog dialog;

  EvaluateModifyKeyAdapter(EvaluateModifyDialog dlg) {
    dialog = dlg;
  }

  /**
   * Calls the dialog's default button when Enter is pressed
   * in JComboBox editor text component.
   *
   * @param e KeyEvent
   */
  public void keyPressed(KeyEvent e) {
    if (e.getKeyCode() == KeyEvent.VK_ENTER) {
      dialog.getRootPane().getDefaultButton().doClick(0);
      // Consumed so the combo box editor does not also act on Enter.
      e.consume();
    }
    // check if escape is pressed and no popup is visible
    else if (e.getKeyCode() == KeyEvent.VK_ESCAPE && !EvaluateModifyDialog.getExpressionCombo(dialog).isPopupVisible()) {
      // With the popup open, Escape is left unhandled here so the combo box closes only the popup.
      dialog.closeDialog();
    }
  }
}
