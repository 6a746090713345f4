/*
 * Wraps another Swing Action and forwards enablement and execution to it. When the wrapped action
 * is an UpdateAction, version and update are forwarded too, and its long text is copied after each
 * update.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

import javax.swing.Action;

//  DelegatingAction.java

class DelegatingAction
  extends UpdateAction {

  private final Action action;

  DelegatingAction(final Action action) {
    this.action = action;
  }

  public boolean isEnabled() {
    return action.isEnabled();
  }

  public int getVersion() {
    return (action instanceof UpdateAction) ? ((UpdateAction)action).getVersion() : super
      .getVersion();
  }

  public void actionPerformed(final ActionEvent actionEvent) {
    action.actionPerformed(actionEvent);
  }

  /**
   * For a plain Action, update does nothing, so the long text never changes; isEnabled still reads
   * the wrapped action on every call.
   */
  public void update(final Object source) {
    if (action instanceof UpdateAction) {
      ((UpdateAction)action).update(source);
      setLongText(((UpdateAction)action).getLongText());
    }
  }

}
