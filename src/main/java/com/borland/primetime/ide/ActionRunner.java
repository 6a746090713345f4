/*
 * Runnable that fires a stored action with an ACTION_PERFORMED event whose source is the gallery
 * dialog's browser, so the action can be queued and run later.
 */
package com.borland.primetime.ide;

import java.awt.event.ActionEvent;

import javax.swing.Action;

class ActionRunner implements Runnable {
  private final GalleryDialog dialog;
  private final Action action;

  public void run() {
    action.actionPerformed(new ActionEvent(dialog.browser, ActionEvent.ACTION_PERFORMED, ""));
  }

  ActionRunner(GalleryDialog dialog, Action action) {
    this.dialog = dialog;
    this.action = action;
  }
}
