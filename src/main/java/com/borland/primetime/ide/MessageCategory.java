/*
 * Describes a message category by a title, tool tip, icon and a params string that this class only
 * stores, and acts as an Icon itself by delegating to the wrapped icon. Setting the title, tool
 * tip or icon notifies registered PropertyChangeListeners under the matching PROP_ name. Setting
 * params notifies no one, and neither do the constructors. The three category hooks do nothing
 * here.
 */
package com.borland.primetime.ide;

import com.borland.primetime.util.VetoException;

import java.awt.Component;
import java.awt.Graphics;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.Icon;

public class MessageCategory implements Icon {
  /**
   * These properties may change
   */
  private String title, toolTip;
  private Icon icon;
  private String params;
  /**
   * List of PropertyChangeListeners who register for notification when this Object changes
   */
  private ArrayList listeners;

  /**
   * With no icon the category reports a 0 by 0 size and paints nothing, so it can still serve as
   * an empty icon.
   */
  public int getIconHeight() {
    if (icon != null)
      return icon.getIconHeight();
    else
      return 0;
  }

  public int getIconWidth() {
    if (icon != null)
      return icon.getIconWidth();
    else
      return 0;
  }

  public void paintIcon(Component c, Graphics g, int x, int y) {
    if (icon != null)
      icon.paintIcon(c, g, x, y);
  }

  public String getParams() {
    return params;
  }

  public void setParams(String newParams) {
    params = newParams;
  }

  public String getToolTip() {
    return toolTip;
  }

  public void setToolTip(String newToolTip) {
    String oldToolTip = toolTip;
    toolTip = newToolTip;
    // The event is sent even when the new value equals the old one.
    firePropertyChange(PROP_TOOLTIP, oldToolTip, toolTip);
  }

  public Icon getIcon() {
    return icon;
  }

  public void setIcon(Icon newIcon) {
    Icon oldIcon = icon;
    icon = newIcon;
    firePropertyChange(PROP_ICON, oldIcon, newIcon);
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String newTitle) {
    String oldTitle = title;
    title = newTitle;
    firePropertyChange(PROP_TITLE, oldTitle, newTitle);
  }

  public MessageCategory(String newTitle, String newToolTip, Icon newIcon, String newParams) {
    title = newTitle;
    toolTip = newToolTip;
    icon = newIcon;
    params = newParams;
  }

  public MessageCategory(String newTitle, String newToolTip, Icon newIcon) {
    title = newTitle;
    toolTip = newToolTip;
    icon = newIcon;
  }

  public MessageCategory(String newTitle, String newToolTip) {
    title = newTitle;
    toolTip = newToolTip;
  }

  public MessageCategory(String newTitle, Icon newIcon) {
    title = newTitle;
    icon = newIcon;
  }

  public MessageCategory(String newTitle) {
    title = newTitle;
  }

  public void categoryActivated() {
  }

  public void categoryDeactivated() {
  }

  /**
   * Declares VetoException, but this body never throws it, so closing is never vetoed here.
   */
  public void categoryClosing() throws VetoException
  {
  }

  public synchronized void addPropertyChangeListener(PropertyChangeListener listener) {
    // The list is created on first registration; a listener added twice is notified twice.
    if (listeners == null)
      listeners = new ArrayList();
    listeners.add(listener);
  }

  public synchronized void removePropertyChangeListener(PropertyChangeListener listener) {
    if (listeners != null) {
      listeners.remove(listener);
      // Dropping the emptied list lets firePropertyChange skip building an event when nobody
      // listens.
      if (listeners.size() == 0)
        listeners = null;
    }
  }

  /**
   * The propertyName of the PropertyChangeEvent when the Tooltip of a MessageCategory Changes.
   */
  public static final String PROP_TOOLTIP = "ToolTip";
  /**
   * The propertyName of the PropertyChangeEvent when the Icon of a MessageCategory Changes.
   */
  public static final String PROP_ICON = "Icon";
  /**
   * The propertyName of the PropertyChangeEvent when the Title of a MessageCategory Changes.
   */
  public static final String PROP_TITLE = "Title";

  protected synchronized void firePropertyChange(String propName, Object oldValue, Object newValue) {
    if (listeners != null)
    {
      PropertyChangeEvent e = new PropertyChangeEvent(this, propName, oldValue, newValue);

      ArrayList listenersCopy;
      // Listeners are called on a copy, so one that adds or removes listeners during its callback
      // does not disturb this iteration; the lock is held for the whole loop, so other threads
      // cannot register or fire until every listener returns.
      listenersCopy = (ArrayList) (listeners).clone();
      for (Iterator iterator = listenersCopy.iterator(); iterator.hasNext();) {
        ((PropertyChangeListener) iterator.next()).propertyChange(e);
      }
    }
  }
}
