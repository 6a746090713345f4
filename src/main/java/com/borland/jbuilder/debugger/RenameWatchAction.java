/*
 * A Swing action that asks the debugger tracker to rename one watch node in the active browser;
 * both of its description values are resource strings looked up by index.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.ide.Browser;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class RenameWatchAction extends AbstractAction {

  private final WatchTreeNode      watchNode;
  private final DebugJavaProcessTracker tracker;

  RenameWatchAction(WatchTreeNode node, DebugJavaProcessTracker tracker) {
    this.watchNode = node;
    this.tracker   = tracker;
    putValue("ShortDescription", ResourceStrings.getString(107));
    putValue("LongDescription", ResourceStrings.getString(105));

  }

  public void actionPerformed(ActionEvent event) {
    tracker.renameWatch(Browser.getActiveBrowser(),watchNode);
  }
}
