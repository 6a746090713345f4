package com.borland.primetime.viewer;

import java.util.ArrayList;

import javax.swing.Action;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Removes the given actions from the context menu group once the popup
 * menu closes, then stops listening to the menu.
 */
class PopupMenuCleanupListener implements PopupMenuListener {

  private final TextView view;

  /**
   * Elements are expected to be Action instances; any other element fails the cast on removal.
   */
  private final ArrayList actions;

  PopupMenuCleanupListener(TextView view, ArrayList actions) {
    this.view = view;
    this.actions = actions;
  }

  public void popupMenuCanceled(PopupMenuEvent e) {
    return;
  }

  /**
   * The actions live in the shared context group only while this popup is open, so they are
   * removed as it closes.
   */
  public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {

    // unregister the actions
    for (int i = 0; i < actions.size(); ++i) {
      TextView.GROUP_Context.remove((Action)actions.get(i));
    }

    // Removing itself keeps later openings of the same popup from removing actions registered for
    // that later use.
    view.popupMenu.removePopupMenuListener(this);
  }

  public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
    return;
  }
}
