/*
 * Hands the watch tree it was built with to that tree's own model, which adds a watch through its
 * tool.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

class AddWatchAction2 extends UpdateAction {
  private final WatchTree watchTree;

  public void actionPerformed(ActionEvent e) {
    watchTree.getWatchTreeModel().addWatchUsingTool(watchTree);
  }

  AddWatchAction2(WatchTree watchTree, String shortText,
                 char mnemonic, String longText,
                 Icon icon) {
    super(shortText, mnemonic, longText, icon);
    this.watchTree = watchTree;
  }
}
