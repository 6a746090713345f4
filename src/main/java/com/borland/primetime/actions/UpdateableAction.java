package com.borland.primetime.actions;

import javax.swing.Action;

/**
 * An action where we allow update directly and encourage access of a target object when doing an
 * action. 
 */
public interface UpdateableAction
  extends Action
{
  /**
   * DelegateAction calls this before reading isEnabled or running the action.
   */
  public void update(Object target);
}
