package com.borland.primetime.actions;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.Action;
import javax.swing.Icon;

/**
 * An ordered group of actions (and nested groups).  A menu bar shows each group as a menu; inside a
 * menu a nested group is either a run of items set apart by separators or, when it is a popup
 * group, a submenu.  A toolbar shows a popup group as one button that drops down its actions.
 * Listeners hear a "List" property change whenever the contents change.
 */
public class ActionGroup
  extends UpdateAction
{
  /**
   * Order matters: menus and toolbars show the actions in list order.
   */
  protected ArrayList actions = new ArrayList();
  protected boolean popup;
  protected int defaultAction = -1;

  public ActionGroup()
  {
  }

  public ActionGroup(String shortText)
  {
    super(shortText);
  }

  public ActionGroup(String shortText, char mnemonic)
  {
    super(shortText, mnemonic);
  }

  public ActionGroup(String shortText, char mnemonic, boolean popup)
  {
    super(shortText, mnemonic);
    this.popup = popup;
  }

  public ActionGroup(String shortText, char mnemonic, String longText)
  {
    super(shortText, mnemonic, longText);
  }

  public ActionGroup(String shortText, char mnemonic, String longText, Icon smallIcon)
  {
    super(shortText, mnemonic, longText, smallIcon);
  }

  public ActionGroup(String shortText, char mnemonic, String longText, Icon smallIcon, boolean popup)
  {
    super(shortText, mnemonic, longText, smallIcon);
    this.popup = popup;
  }

  public ActionGroup(String shortText, char mnemonic, String longText, Icon smallIcon, String altShortText)
  {
    super(shortText, mnemonic, longText, smallIcon, altShortText);
  }

  public ActionGroup(String shortText, char mnemonic, String longText, Icon smallIcon, boolean popup, String altShortText)
  {
    super(shortText, mnemonic, longText, smallIcon, altShortText);
    this.popup = popup;
  }

  /**
   * True when this group is shown as a submenu (or a drop-down button) instead of being laid out
   * inline with its parent's actions.
   */
  public boolean isPopup()
  {
    return popup;
  }

  public void setPopup(boolean popup)
  {
    this.popup = popup;
  }

  public Action[] getActions()
  {
    return (Action[])actions.toArray(new Action[actions.size()]);
  }

  public Action getAction(int index)
  {
    return (Action)actions.get(index);
  }

  public int getActionCount()
  {
    return actions.size();
  }

  public int indexOf(Action action)
  {
    return actions.indexOf(action);
  }

  public boolean contains(Action action)
  {
    return actions.contains(action);
  }

  public void add(Action action)
  {
    // Only this overload skips an action already present. add(index, action) and addAll insert
    // whatever they are given.
    if (actions.contains(action))
      return;
    actions.add(action);
    fireListChanged();
  }

  public void add(int index, Action action)
  {
    // The index must be in 0..size, or ArrayList throws.
    actions.add(index, action);
    fireListChanged();
  }



  public void addAll(Action[] newActions)
  {
    for (int i = 0; i < newActions.length; i++)
      actions.add(newActions[i]);
    // One change event covers the whole array, even an empty one.
    fireListChanged();
  }

  /**
   * Inserts the action just before an action already in the group, or at the end when that one is
   * not in the group.
   */
  public void addBefore(Action existing, Action action)
  {
    int index = actions.indexOf(existing);
    if (index < 0)
      add(action);
    else
      add(index, action);
  }

  public void addAfter(Action existing, Action action)
  {
    int index = actions.indexOf(existing);
    // Example: when existing sits at index 2, the action goes to index 3.
    if (index < 0)
      add(action);
    else
      add(index + 1, action);
  }

  public void remove(Action action)
  {
    // An event fires only when something was actually removed.
    if (actions.remove(action))
      fireListChanged();
  }

  public void remove(int index)
  {
    actions.remove(index);
    fireListChanged();
  }

  public void removeAll()
  {
    actions.clear();
    fireListChanged();
  }

  /**
   * The index of the action a drop-down toolbar button runs when it is clicked, and that a popup
   * menu may show in bold; -1 when none was chosen.
   */
  public int getDefaultAction()
  {
    return defaultAction;
  }

  public void setDefaultAction(int index)
  {
    // Not checked against the count, and not shifted when actions are inserted or removed before
    // it.
    defaultAction = index;
  }

  /**
   * The default action itself, or null.
   */
  Action findDefaultAction()
  {
    int index = getDefaultAction();
    Action[] all = getActions();
    // Out-of-range indexes mean no default. Example: index 3 in a group of 2 gives null.
    return index >= 0 && index < all.length ? all[index] : null;
  }

  /**
   * A group's own action runs its default action, if it has one.
   */
  public void actionPerformed(ActionEvent e)
  {
    Action action = findDefaultAction();
    if (action != null)
    {
      // The default is updated against the event source before its enabled state is checked.
      if (action instanceof UpdateableAction)
        ((UpdateableAction)action).update(e.getSource());
      if (action.isEnabled())
        action.actionPerformed(e);
    }
  }

  protected void fireListChanged()
  {
    // With null old and new values, the event is always delivered.
    firePropertyChange("List", null, null);
  }
}
