/*
 * Makes Enter in the goto-bookmark dialog click its default button at once, and consumes the key
 * so no other handler acts on it.
 */
package com.borland.primetime.editor;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class GotoBookmarkKeyListener
extends KeyAdapter {

   private final GotoBookmarkDialog dialog;

   GotoBookmarkKeyListener(GotoBookmarkDialog dialog) {
      this.dialog = dialog;
   }


   @Override
   public void keyPressed(KeyEvent e) {
      if (e.getKeyCode() == KeyEvent.VK_ENTER) {
         dialog.getRootPane().getDefaultButton().doClick(0);
         e.consume();
      }
   }
}
