package com.borland.primetime.actions;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.MessageFormat;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * A toolbar button for one action.  Clicking it updates the action against the button's source
 * and runs it when enabled; a StateAction shows its state as the pressed look, and an
 * ActionGroup drops down its actions as a popup menu (or runs its default action, when it has
 * one and the click is not on the arrow).  The button follows the action's enabled state, text
 * and icons.
 */
public class ActionButton
  extends JButton
  implements ActionWidget
{
  /**
   * Pixels kept at the right edge for the drop-down arrow. A click at x >= width - 10 counts as a
   * click on the arrow.
   */
  static final int ARROW_WIDTH = 10;

  /**
   * True while a popup menu dropped from any button is showing.
   */
  static boolean globalPopping;
  /**
   * True while this button's own popup is showing; paintComponent then draws the button pressed.
   */
  boolean popping;

  protected Object source;
  protected Action buttonAction;
  protected Dimension fixedSize;
  protected int fixedHeight;
  protected boolean useSmallIcon = true;
  protected boolean showText;
  protected boolean showIcon = true;
  protected boolean glowStyle;
  protected boolean showRips;
  private ActionPopupMenu popupMenu;
  /**
   * The x of the last mouse press. runAction reads it because the ActionEvent carries no position.
   */
  private int pressX;
  private PropertyChangeListener actionListener = new PropertyChangeListener() {
    public void propertyChange(PropertyChangeEvent e) {
      configure();
    }
  };

  public ActionButton(Object source, Action action, Dimension fixedSize, boolean useSmallIcon)
  {
    this.source = source;
    this.buttonAction = action;
    // A copy, so later changes to the caller's Dimension do not resize the button.
    if (fixedSize != null)
      this.fixedSize = new Dimension(fixedSize);
    this.useSmallIcon = useSmallIcon;
    setFocusPainted(false);
    // Clicks do not move the focus onto the toolbar button.
    setRequestFocusEnabled(false);
    setRolloverEnabled(true);
    setMargin(new Insets(1, 1, 1, 1));
    configure();
    action.addPropertyChangeListener(actionListener);
    // actionPerformed fires on release, after mousePressed has stored pressX, so runAction sees
    // where the press happened.
    addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        runAction();
      }
    });
    addMouseListener(new java.awt.event.MouseAdapter() {
      public void mousePressed(java.awt.event.MouseEvent e) {
        pressX = e.getX();
      }
    });
    // Action hints are only wired up when the source is a browser.
    if (source instanceof com.borland.primetime.ide.Browser)
      addMouseListener(new ActionHintMouseListener(action, source));
  }

  public ActionButton(Object source, Action action, Dimension fixedSize)
  {
    this(source, action, fixedSize, true);
  }

  public ActionButton(Object source, Action action)
  {
    this(source, action, null, true);
  }

  public Action getAction()
  {
    return buttonAction;
  }

  public Object getSource()
  {
    return source;
  }

  /**
   * Reads text, icons, tool tip and enabled state from the action.
   */
  protected void configure()
  {
    Action action = buttonAction;
    Icon icon = null;
    if (showIcon)
    {
      // Only an UpdateAction has a large icon; any other action always shows SMALL_ICON.
      if (!useSmallIcon && action instanceof UpdateAction)
        icon = ((UpdateAction)action).getLargeIcon();
      else
        icon = (Icon)action.getValue(Action.SMALL_ICON);
    }
    setIcon(icon);
    if (action instanceof UpdateAction && ((UpdateAction)action).getDisabledIcon() != null)
      setDisabledIcon(((UpdateAction)action).getDisabledIcon());
    String text = getText(action);
    // Text is shown whenever there is no icon, so an iconless button is not left blank.
    setText(showText || icon == null ? text : null);
    String tip = (String)action.getValue(Action.SHORT_DESCRIPTION);
    if (tip == null)
      tip = text;
    KeyStroke key = (KeyStroke)action.getValue(Action.ACCELERATOR_KEY);
    // The accelerator is appended through resource 0, with keyText giving, for example, "Ctrl+S".
    if (tip != null && key != null)
      tip = tip + MessageFormat.format(ActionResources.getString(0), new Object[] {keyText(key)});
    setToolTipText(tip);
    setEnabled(action.isEnabled());
    revalidate();
    repaint();
  }

  static String getText(Action action)
  {
    if (action instanceof UpdateAction)
      return ((UpdateAction)action).getAltShortText();
    return (String)action.getValue(Action.NAME);
  }

  static String getShortText(Action action)
  {
    if (action instanceof UpdateAction)
      return ((UpdateAction)action).getShortText();
    return (String)action.getValue(Action.NAME);
  }

  static String keyText(KeyStroke key)
  {
    String modifiers = java.awt.event.KeyEvent.getKeyModifiersText(key.getModifiers());
    String keyName = java.awt.event.KeyEvent.getKeyText(key.getKeyCode());
    // With no modifiers only the key is named, e.g. "F5".
    return modifiers.length() > 0 ? modifiers + "+" + keyName : keyName;
  }

  /**
   * A group drops down its menu (a group that is not a popup, such as the project selector's, as
   * well), unless it has a default action and the click was left of the arrow; any other action
   * is updated against the source and run when enabled.
   */
  protected void runAction()
  {
    Action action = buttonAction;
    if (action instanceof ActionGroup)
    {
      ActionGroup group = (ActionGroup)action;
      // Example: with a width of 40, the arrow starts at 30, so a press at x = 32 drops the menu
      // even when the group has a default action.
      if (group.findDefaultAction() == null || pressX >= getWidth() - ARROW_WIDTH)
      {
        showPopup(group);
        return;
      }
    }
    // Updated first so the enabled check below reflects the source now.
    if (action instanceof UpdateableAction)
      ((UpdateableAction)action).update(source);
    if (action.isEnabled())
      action.actionPerformed(new ActionEvent(source, ActionEvent.ACTION_PERFORMED, getText(action)));
    // Updated again so the button shows any state the action just changed.
    if (action instanceof UpdateableAction)
      ((UpdateableAction)action).update(source);
    repaint();
  }

  protected void showPopup(ActionGroup group)
  {
    // Built once and reused for every later drop-down.
    if (popupMenu == null)
    {
      popupMenu = new ActionPopupMenu(source, group, true);
      popupMenu.addPopupMenuListener(new ActionButtonPopupListener(this));
    }
    // Set before show, so the button paints pressed while the menu is up.
    popping = true;
    globalPopping = true;
    repaint();
    popupMenu.show(this, 0, getHeight());
  }

  /**
   * A StateAction's button looks pressed while its state is on.
   */
  public boolean isSelected()
  {
    if (buttonAction instanceof StateAction)
      return ((StateAction)buttonAction).getState(source);
    return super.isSelected();
  }

  public void addNotify()
  {
    super.addNotify();
    // Removing first keeps repeated addNotify calls from registering the listener twice.
    buttonAction.removePropertyChangeListener(actionListener);
    buttonAction.addPropertyChangeListener(actionListener);
    configure();
    java.awt.Window window = SwingUtilities.getWindowAncestor(this);
    if (window instanceof com.borland.primetime.ide.Browser)
      ((com.borland.primetime.ide.Browser)window).addButton(this);
  }

  public void removeNotify()
  {
    java.awt.Window window = SwingUtilities.getWindowAncestor(this);
    if (window instanceof com.borland.primetime.ide.Browser)
      ((com.borland.primetime.ide.Browser)window).removeButton(this);
    // Released here so a button taken off screen stops reacting to the action.
    buttonAction.removePropertyChangeListener(actionListener);
    super.removeNotify();
  }

  protected void paintComponent(Graphics g)
  {
    // Recomputed on every paint from the action's state or the open popup.
    getModel().setSelected(isSelected() || popping);
    boolean armed = getModel().isRollover() || getModel().isSelected() || getModel().isPressed();
    // In glow style, fill and border are drawn only while the button is rolled over, selected or
    // pressed.
    setContentAreaFilled(!glowStyle || armed);
    setBorderPainted(!glowStyle || armed);
    super.paintComponent(g);
    if (buttonAction instanceof ActionGroup && ((ActionGroup)buttonAction).isPopup())
    {
      // The drop-down arrow at the right edge.
      g.setColor(isEnabled() ? getForeground() : UIManager.getColor("Button.disabledText"));
      // The arrow is three lines of 5, 3 and 1 pixels, one below another, forming a down-pointing
      // triangle that starts 8 pixels from the right edge.
      int x = getWidth() - ARROW_WIDTH + 2;
      int y = getHeight() / 2 - 1;
      for (int i = 0; i < 3; i++)
        g.drawLine(x + i, y + i, x + 4 - i, y + i);
    }
    if (showRips)
    {
      Color shadow = UIManager.getColor("controlShadow");
      if (shadow != null)
      {
        g.setColor(shadow);
        // A one-pixel rip at x = 1, from y = 2 down to the height minus 3.
        g.drawLine(1, 2, 1, getHeight() - 3);
      }
    }
  }

  public Dimension getPreferredSize()
  {
    Dimension size = super.getPreferredSize();
    if (buttonAction instanceof ActionGroup && ((ActionGroup)buttonAction).isPopup())
      size.width += ARROW_WIDTH;
    if (fixedHeight > 0)
      size.height = fixedHeight;
    // A fixed size wins over fixedHeight. When text is shown, only the width may grow past it.
    if (fixedSize != null)
    {
      if (showText)
        return new Dimension(Math.max(size.width, fixedSize.width), fixedSize.height);
      return new Dimension(fixedSize);
    }
    return size;
  }

  /**
   * Minimum and maximum equal the preferred size, so layouts neither stretch nor squeeze the
   * button.
   */
  public Dimension getMinimumSize()
  {
    return getPreferredSize();
  }

  public Dimension getMaximumSize()
  {
    return getPreferredSize();
  }

  public boolean isCentered()
  {
    return getHorizontalAlignment() == CENTER;
  }

  /**
   * Centers the icon and text in the button, or puts them at its leading edge.
   */
  public void setCentered(boolean centered)
  {
    setHorizontalAlignment(centered ? CENTER : LEADING);
  }

  /**
   * Gives the button a fixed height; its width still follows its contents.
   */
  public void setFixedHeight(int height)
  {
    fixedHeight = height;
    revalidate();
  }

  public Dimension getFixedSize()
  {
    return fixedSize != null ? new Dimension(fixedSize) : null;
  }

  public void setFixedSize(Dimension size)
  {
    // Copied in, and getFixedSize hands out a copy, so outside code cannot change the stored size.
    fixedSize = size != null ? new Dimension(size) : null;
    revalidate();
  }

  public boolean isShowText()
  {
    return showText;
  }

  public void setShowText(boolean b)
  {
    showText = b;
    configure();
  }

  public boolean isShowIcon()
  {
    return showIcon;
  }

  public void setShowIcon(boolean b)
  {
    showIcon = b;
    configure();
  }

  public boolean isGlowStyle()
  {
    return glowStyle;
  }

  public void setGlowStyle(boolean b)
  {
    glowStyle = b;
    repaint();
  }

  public boolean isShowRips()
  {
    return showRips;
  }

  public void setShowRips(boolean b)
  {
    showRips = b;
    repaint();
  }
}
