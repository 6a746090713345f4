package com.borland.primetime.actions;

import com.borland.primetime.ide.Browser;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Action;

/**
 * When the action has LongDescription hint values defined, this listener
 * is used to provide status bar hints on cursor enter/exit events.
 */
class ActionHintMouseListener extends MouseAdapter {
  private final Action action;
  private final Object browser;

  ActionHintMouseListener(Action action, Object browser) {
    this.action = action;
    this.browser = browser;
  }

  public void mouseEntered(MouseEvent e) {
    Object value = action.getValue(Action.LONG_DESCRIPTION);
    // The hint is set only for a non-empty String. The browser cast fails if it is not a Browser.
    if (value instanceof String && !"".equals(value)) {
      ((Browser)browser).getStatusView().setHintText((String)value);
    }
  }

  /**
   * Cleared unconditionally on exit, even when no hint was set on entry.
   */
  public void mouseExited(MouseEvent e) {
    ((Browser)browser).getStatusView().setHintText(null);
  }
}
