package com.borland.primetime.actions;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Clears the button's popping state and repaints it once its popup menu closes.
 */
class ActionButtonPopupListener implements PopupMenuListener {
  private final ActionButton button;

  ActionButtonPopupListener(ActionButton button) {
    this.button = button;
  }

  public void popupMenuCanceled(PopupMenuEvent e) {
  }

  public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
    // The shared flag is reset with the instance flag so no button stays in the popping state.
    // Cancel does nothing here, since closing the menu also fires this event.
    button.popping = false;
    ActionButton.globalPopping = false;
    button.repaint();
  }

  public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
    return;
  }
}
