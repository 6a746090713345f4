package com.borland.primetime.actions;

import javax.swing.Action;

/**
 * Implemented by components that supply the target action of a DelegateAction.
 */
public interface DelegateHandler
{
  /**
  * Asked of each handler found from the focused component up through its parents. If it returns
  * null the search continues with the next parent.
  */
  public Action getAction(DelegateAction action);
}
