/*
 * Watch-menu action bound to the Delete key that delegates entirely to the watch tree's own delete
 * action, so both take one deletion path.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

class DeleteWatchAction extends UpdateAction {

  private final WatchTree watchTree;

  DeleteWatchAction(WatchTree watchTree, String text, char mnemonic, String longDescription) {
    super(text, mnemonic, longDescription);
    this.watchTree = watchTree;
    putValue("Accelerator", KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
  }

  public void actionPerformed(ActionEvent e) {
    // The same event is passed on unchanged.
    watchTree.getDeleteAction().actionPerformed(e);
  }

}
