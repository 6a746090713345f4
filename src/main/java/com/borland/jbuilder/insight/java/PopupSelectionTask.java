/*
 * Runnable that, when run, selects the entry at a fixed index in a MemberPopup.
 */
package com.borland.jbuilder.insight.java;

class PopupSelectionTask implements Runnable {

  private final MemberPopup popup;

  private final int index;

  PopupSelectionTask(MemberPopup popup, int index) {
    this.popup = popup;
    this.index = index;
  }

  public void run() {
    this.popup.selectPopup(this.index);
  }
}
