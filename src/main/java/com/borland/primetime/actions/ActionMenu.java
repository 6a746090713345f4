package com.borland.primetime.actions;

import java.awt.Component;
import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.KeyStroke;

/**
 * A menu showing an ActionGroup.  Its items are built each time it is opened: every action is first
 * updated against the menu's source, so the items are enabled (and checked) as the actions say at
 * that moment.  Nested groups become runs of items set apart by separators, popup groups become
 * submenus.
 */
public class ActionMenu
  extends JMenu
  implements ActionWidget, PropertyChangeListener
{
  /**
   * The component that owned the focus when a menu was last opened.
   */
  static Component focusOwner;
  private static Object focusNode;
  private static boolean saveFocusEnabled = true;
  private static boolean restoreFocusEnabled = true;
  /**
   * Read once, when the class loads; false unless the system property is "true".
   */
  private static boolean focusWorkaroundNeeded = Boolean.getBoolean("primetime.menu.focusWorkaround");

  protected Object source;
  protected ActionGroup aGroup;

  public ActionMenu(Object source, ActionGroup group)
  {
    this.source = source;
    this.aGroup = group;
    updateFromGroup();
    // The menu holds a disabled item until it is first filled.
    add(createPlaceholder(this));
    addMenuListener(new ActionMenuStateListener(this, source));
    group.addPropertyChangeListener(this);
  }

  public void addNotify()
  {
    super.addNotify();
    // Removing first keeps repeated addNotify calls from registering twice.
    aGroup.removePropertyChangeListener(this);
    aGroup.addPropertyChangeListener(this);
    updateFromGroup();
  }

  public void removeNotify()
  {
    aGroup.removePropertyChangeListener(this);
    super.removeNotify();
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

  /**
   * Follows changes of the group's text, icon and enabled state.
   */
  public void propertyChange(PropertyChangeEvent e)
  {
    // Content changes are ignored here because the items are rebuilt when the menu opens; only
    // text, mnemonic, icon and enabled state are followed.
    if (!"List".equals(e.getPropertyName()))
      updateFromGroup();
  }

  private void updateFromGroup()
  {
    setText(aGroup.getShortText());
    char mnemonic = getMnemonic(aGroup);
    // '\0' means no mnemonic, and any mnemonic set earlier is kept.
    if (mnemonic != '\0')
      setMnemonic(mnemonic);
    setIcon((Icon)aGroup.getValue(Action.SMALL_ICON));
    setEnabled(aGroup.isEnabled());
  }

  static boolean isSaveFocusEnabled()
  {
    return saveFocusEnabled;
  }

  public static void setSaveFocusEnabled(boolean enabled)
  {
    saveFocusEnabled = enabled;
  }

  static boolean isRestoreFocusEnabled()
  {
    return restoreFocusEnabled;
  }

  public static void setRestoreFocusEnabled(boolean enabled)
  {
    restoreFocusEnabled = enabled;
  }

  /**
   * True on platforms whose menus do not give the focus back by themselves.
   */
  static boolean isFocusWorkaroundNeeded()
  {
    return focusWorkaroundNeeded;
  }

  static Object getFocusNode()
  {
    return focusNode;
  }

  static void setFocusNode(Object node)
  {
    focusNode = node;
  }

  /**
   * The disabled item a closed menu holds, so that it always has something to pop up.
   */
  static JMenuItem createPlaceholder(JComponent menu)
  {
    JMenuItem item = new JMenuItem(" ");
    item.setEnabled(false);
    return item;
  }

  static char getMnemonic(Action action)
  {
    if (action instanceof UpdateAction)
      return ((UpdateAction)action).getMnemonic();
    Object value = action.getValue(Action.MNEMONIC_KEY);
    // MNEMONIC_KEY holds an Integer key code. Any other value gives '\0'.
    return value instanceof Integer ? (char)((Integer)value).intValue() : '\0';
  }

  /**
   * Fills the menu (a JMenu or a JPopupMenu) with the actions of the group, updated against the
   * source.  The placeholder (or any earlier contents) is removed first.
   */
  static void expandMenuGroup(Object source, JComponent menu, ActionGroup group, boolean boldDefault)
  {
    if (menu instanceof JMenu)
      ((JMenu)menu).removeAll();
    else
      menu.removeAll();
    // The group is updated before its actions are read.
    group.update(source);
    expandGroup(source, menu, group, boldDefault);
    // Separators only go between items: none first, none last, never two in a row.
    if (getItemCount(menu) > 0 && getItems(menu)[getItemCount(menu) - 1] instanceof JPopupMenu.Separator)
      removeLast(menu);
    // An empty group still gets the placeholder, so the menu always has an item.
    if (getItemCount(menu) == 0)
      addItem(menu, createPlaceholder(menu));
  }

  /**
   * Adds the group's actions.  A nested non-popup group is a run of items with a separator before
   * and after it; empty runs add nothing.
   */
  private static void expandGroup(Object source, JComponent menu, ActionGroup group, boolean boldDefault)
  {
    Action[] actions = group.getActions();
    // Each level looks up its own group's default, so a nested run bolds its own default action.
    Action defaultAction = boldDefault ? group.findDefaultAction() : null;
    boolean separate = false;
    for (int i = 0; i < actions.length; i++)
    {
      Action action = actions[i];
      if (action instanceof ActionGroup && !((ActionGroup)action).isPopup())
      {
        ActionGroup inner = (ActionGroup)action;
        inner.update(source);
        // An empty nested group adds neither items nor separators.
        if (inner.getActionCount() == 0)
          continue;
        // Example: [A, run{B, C}, D] gives A, separator, B, C, separator, D. The separator after a
        // run is added only when a plain item follows it.
        addSeparator(menu);
        expandGroup(source, menu, inner, boldDefault);
        separate = true;
        continue;
      }
      if (separate)
        addSeparator(menu);
      separate = false;
      if (action instanceof UpdateableAction)
        ((UpdateableAction)action).update(source);
      JMenuItem item;
      if (action instanceof ActionGroup)
      {
        // A popup group becomes a submenu with its own ActionMenu.
        item = new ActionMenu(source, (ActionGroup)action);
      }
      else
      {
        item = createMenuItem(source, action);
        if (action == defaultAction)
          item.setFont(item.getFont().deriveFont(Font.BOLD));
      }
      addItem(menu, item);
    }
  }

  /**
   * A check box item for a StateAction, a plain item for any other action.
   */
  static JMenuItem createMenuItem(Object source, Action action)
  {
    JMenuItem item;
    // A grouped StateAction gets a radio item instead of a check box.
    if (action instanceof StateAction && ((StateAction)action).isGrouped())
      item = new JRadioButtonMenuItem(ActionButton.getShortText(action),
                                      ((StateAction)action).getState(source));
    else if (action instanceof StateAction)
      item = new JCheckBoxMenuItem(ActionButton.getShortText(action),
                                   ((StateAction)action).getState(source));
    else
      item = new JMenuItem(ActionButton.getShortText(action));
    // Stored so useAltText can find the action later.
    item.putClientProperty(Action.class, action);
    Icon icon = (Icon)action.getValue(Action.SMALL_ICON);
    if (icon != null)
      item.setIcon(icon);
    char mnemonic = getMnemonic(action);
    if (mnemonic != '\0')
      item.setMnemonic(mnemonic);
    Object accelerator = action.getValue(Action.ACCELERATOR_KEY);
    if (accelerator instanceof KeyStroke)
      item.setAccelerator((KeyStroke)accelerator);
    item.setEnabled(action.isEnabled());
    item.addActionListener(new MenuItemActionListener(source, item, action));
    if (source instanceof com.borland.primetime.ide.Browser)
      item.addMouseListener(new ActionHintMouseListener(action, source));
    return item;
  }

  private static int getItemCount(JComponent menu)
  {
    return menu instanceof JMenu ? ((JMenu)menu).getMenuComponentCount() : menu.getComponentCount();
  }

  private static Component[] getItems(JComponent menu)
  {
    return menu instanceof JMenu ? ((JMenu)menu).getMenuComponents() : menu.getComponents();
  }

  private static void addItem(JComponent menu, JMenuItem item)
  {
    if (menu instanceof JMenu)
      ((JMenu)menu).add(item);
    else
      menu.add(item);
  }

  private static void addSeparator(JComponent menu)
  {
    int count = getItemCount(menu);
    // No separator at the top or directly after another separator.
    if (count == 0 || getItems(menu)[count - 1] instanceof JPopupMenu.Separator)
      return;
    if (menu instanceof JMenu)
      ((JMenu)menu).addSeparator();
    else
      ((JPopupMenu)menu).addSeparator();
  }

  private static void removeLast(JComponent menu)
  {
    // Callers check first that the menu is not empty.
    if (menu instanceof JMenu)
      ((JMenu)menu).remove(getItemCount(menu) - 1);
    else
      menu.remove(getItemCount(menu) - 1);
  }

  /**
   * True when any item of the menu has an icon.
   */
  static boolean scanForIcons(JComponent menu)
  {
    Component[] items = getItems(menu);
    for (int i = 0; i < items.length; i++)
      if (items[i] instanceof JMenuItem && ((JMenuItem)items[i]).getIcon() != null)
        return true;
    return false;
  }

  static void stripIcons(JComponent menu)
  {
    Component[] items = getItems(menu);
    for (int i = 0; i < items.length; i++)
      if (items[i] instanceof JMenuItem)
        ((JMenuItem)items[i]).setIcon(null);
  }

  static void stripMnemonics(JComponent menu)
  {
    // Setting a mnemonic of 0 clears it.
    Component[] items = getItems(menu);
    for (int i = 0; i < items.length; i++)
      if (items[i] instanceof JMenuItem)
        ((JMenuItem)items[i]).setMnemonic(0);
  }

  /**
   * Popup menus show the actions' alternate (shorter) texts.
   */
  static void useAltText(JComponent menu)
  {
    Component[] items = getItems(menu);
    for (int i = 0; i < items.length; i++)
    {
      if (items[i] instanceof JMenuItem)
      {
        Object action = ((JMenuItem)items[i]).getClientProperty(Action.class);
        if (action instanceof UpdateAction)
          ((JMenuItem)items[i]).setText(((UpdateAction)action).getAltShortText());
      }
    }
  }
}
