/*
 * In the replace combo, Enter clicks the dialog's default button and is consumed. Escape closes
 * the dialog only while the drop-down list is hidden, and otherwise leaves the key to the open
 * popup.
 */
package com.borland.primetime.editor;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class ReplaceComboKeyListener
extends KeyAdapter {

   private final SearchDialog dialog;

   ReplaceComboKeyListener(SearchDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void keyPressed(KeyEvent e) {
      if (e.getKeyCode() == KeyEvent.VK_ENTER) {
         dialog.getRootPane().getDefaultButton().doClick(0);
         e.consume();
      }
      else if (e.getKeyCode() == KeyEvent.VK_ESCAPE &&
               false == dialog.replaceCombo.isPopupVisible()) {
         dialog.closeDialog();
      }
   }
}
