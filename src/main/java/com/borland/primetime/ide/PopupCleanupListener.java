/*
 * Undoes temporary additions to the shared node context group. When the content manager's popup
 * menu hides, each listed action is removed from GROUP_NodeContext and the listener unregisters
 * itself from that popup, so the cleanup runs once per showing.
 */
package com.borland.primetime.ide;

import java.util.ArrayList;

import javax.swing.Action;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

class PopupCleanupListener
    implements PopupMenuListener
{
  private final ContentManager manager;
  private final ArrayList actions;
  PopupCleanupListener(ContentManager cm, ArrayList list)
  {
    manager = cm;
    actions = list;
  }

  public void popupMenuCanceled(PopupMenuEvent value)
  {
  }

  public void popupMenuWillBecomeInvisible(PopupMenuEvent value)
  {
    for (int i = 0; i < actions.size(); i++)
    {
      ContentManager.GROUP_NodeContext.remove( (Action) actions.get(i));
    }
    manager.pop.removePopupMenuListener(this);
  }

  public void popupMenuWillBecomeVisible(PopupMenuEvent value)
  {
  }
}
