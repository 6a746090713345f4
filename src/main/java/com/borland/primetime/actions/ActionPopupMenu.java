package com.borland.primetime.actions;

import javax.swing.Action;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * A popup (context) menu showing an ActionGroup.  Like ActionMenu it is built afresh each time it
 * is shown, from the actions updated against its source; it shows the actions' alternate texts
 * and no mnemonics, and may show the group's default action in bold.
 */
public class ActionPopupMenu
  extends JPopupMenu
  implements ActionWidget
{
  protected Object source;
  protected ActionGroup aGroup;
  /**
   * ActionButton passes true, so its drop-down shows the group's default in bold.
   */
  protected boolean boldDefault;

  public ActionPopupMenu(Object source, ActionGroup group, boolean boldDefault)
  {
    this.source = source;
    this.aGroup = group;
    this.boldDefault = boldDefault;
    // The menu holds a disabled item until it is first filled.
    add(createPlaceholder(this));
    addPopupMenuListener(new ActionPopupMenuVisibilityListener(this, source));
  }

  public ActionPopupMenu(Object source, ActionGroup group)
  {
    // This constructor does not bold the default action.
    this(source, group, false);
  }

  public ActionGroup getGroup()
  {
    return aGroup;
  }

  public Action getAction()
  {
    return aGroup;
  }

  public Object getSource()
  {
    return source;
  }

  public boolean isBoldDefault()
  {
    return boldDefault;
  }

  public void setBoldDefault(boolean boldDefault)
  {
    this.boldDefault = boldDefault;
  }

  static JMenuItem createPlaceholder(ActionPopupMenu menu)
  {
    return ActionMenu.createPlaceholder(menu);
  }
}
