package com.borland.primetime.ide;

import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.actions.UpdateableAction;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.text.Keymap;

/**
 * Decorator action that performs an arbitrary Action and
 * restores the master keymap after completing.
 */
public class KeymapManager$SubKeymapAction extends UpdateAction {
  protected Action action;
  protected Keymap masterKeymap;

  public KeymapManager$SubKeymapAction(Action action, Keymap master) {
    this.action = action;
    this.masterKeymap = master;
  }

  public Action getAction() {
    return action;
  }

  /**
   * The wrapped action runs first. Only then is the master keymap restored on the content pane of
   * the browser holding the event source.
   */
  public void actionPerformed(ActionEvent event) {
    action.actionPerformed(event);
    Browser browser = Browser.findBrowser(event.getSource());
    KeymapManager.setKeymap( (JComponent) browser.getContentPane(), masterKeymap);
  }

  /**
   * Refreshes the wrapped action, then copies its enabled state.
   */
  public void update(Object arg) {
    if (action instanceof UpdateableAction) {
      ( (UpdateableAction) action).update(arg);
    }
    setEnabled(action.isEnabled());
  }
}
