/*
 * Action that clears every watch in a watch tree's model.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

class ClearWatchesAction extends UpdateAction {

  private final WatchTree watchTree;

  ClearWatchesAction(WatchTree watchTree, String text, char mnemonic,
                     String longDescription, Icon icon) {
    super(text, mnemonic, longDescription, icon);
    this.watchTree = watchTree;
    // Enabled state is fixed at construction from whether the watch list is non-empty, since
    // update does nothing; watches added later don't re-enable it.
    setEnabled(this.watchTree.getWatchTreeModel().getWatchList().size() > 0);
  }

  public void update() {}
  public void actionPerformed(ActionEvent e) {
    watchTree.getWatchTreeModel().clearWatches();
  }

}
