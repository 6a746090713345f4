package com.borland.primetime.actions;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.SwingUtilities;

/**
 * An action that really lets you delegate to another action based on the focused component at the
 * time of the action.  This way you could reuse action structures with a whole bunch of different
 * targets. This action will not be touched but will pass his
 * actions onto whatever delegate is found.
 */
public class DelegateAction
  extends com.borland.primetime.actions.UpdateAction
{
  protected Action action;

  // The own flag starts as isEnabled() reads with no delegate, so update's setEnabled tells the
  // widgets (by an "enabled" change) when the first delegate found is enabled.
  { enabled = false; }

  /**
   * Climbs from src to its Window and returns that window's focus owner; null when src is not a
   * Component or is not inside a Window.  An open menu holds the focus only for a while, so the
   * owner the focus goes back to (the permanent one) is taken when it is in that window.
   */
  protected Component findFocusOwner(Object src)
  {
    Component farthest = src instanceof Component ? (Component) src : null;
    while (farthest != null)
    {
      if (farthest instanceof Window)
      {
        Component owner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner();
        return owner != null && SwingUtilities.getWindowAncestor(owner) == farthest ? owner : ((Window) farthest).getFocusOwner();
      }
      farthest = farthest.getParent();
    }
    return null;
  }

  protected void findAction(Object src)
  {
    // Cleared first so a delegate found earlier is never reused.
    action = null;
    Component toLookAt = findFocusOwner(src);
    // The first handler above the focus owner that returns a non-null action wins.
    for (; toLookAt != null; toLookAt = toLookAt.getParent())
    {
      if (toLookAt instanceof DelegateHandler)
      {
        Action actionB = ((DelegateHandler) toLookAt).getAction(this);
        if (actionB != null)
        {
          action = actionB;
          return;
        }
      }
    }
  }

  public void actionPerformed (ActionEvent e)
  {
    findAction(e.getSource());
    // The delegate is updated against the event source before its enabled state is checked.
    if (action instanceof UpdateableAction) ((UpdateableAction) action).update(e.getSource());
    // The instanceof test also rules out null when no delegate was found.
    if (action instanceof Action && action.isEnabled()) action.actionPerformed(e);
  }

  public void update (Object source)
  {
    findAction(source);
    if (action instanceof UpdateableAction) ((UpdateableAction) action).update(source);
    // Mirrors the delegate; disabled when none is found.
    if (action instanceof Action) setEnabled(action.isEnabled());
    else setEnabled(false);
  }

  /**
   * Reflects the delegate from the last lookup and ignores this action's own enabled flag.
   */
  public boolean isEnabled()
  {
    return action != null ? action.isEnabled() : false;
  }

  /**
   * The delegate's values override this action's own, key by key.
   */
  public Object getValue(String key)
  {
    if (action != null)
    {
      Object ret = action.getValue(key);
      if (ret != null) return ret;
    }
    return super.getValue(key);
  }

  public DelegateAction(String title, char mnem, String msg, Icon img, String tool)
  {
    super (title, mnem, msg, img, tool);
  }

  public DelegateAction(String title, char mnem, String msg, Icon img)
  {
    super (title, mnem, msg, img);
  }

  public DelegateAction(String title, char mnem, String msg)
  {
    super (title, mnem, msg);
  }

  public DelegateAction(String title, char mnem)
  {
    super (title, mnem);
  }

  public DelegateAction(String title)
  {
    super (title);
  }

  public DelegateAction()
  {
  }
}
