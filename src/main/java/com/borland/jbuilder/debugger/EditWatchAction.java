/*
 * Popup action that asks the tracker to edit one watch node in the currently active browser.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.ide.Browser;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class EditWatchAction extends AbstractAction {

  private final WatchTreeNode watchNode;
  private final DebugJavaProcessTracker tracker;

  EditWatchAction(WatchTreeNode watchNode, DebugJavaProcessTracker tracker) {
    this.watchNode = watchNode;
    this.tracker = tracker;
    putValue(SHORT_DESCRIPTION, ResourceStrings.getString(110));
    putValue(LONG_DESCRIPTION, ResourceStrings.getString(108));
  }

  public void actionPerformed(ActionEvent e) {
    // The browser is looked up when the action fires, not when it is built, so the edit opens in
    // whichever browser is active at that moment.
    tracker.editWatch(Browser.getActiveBrowser(), watchNode);
  }

}
