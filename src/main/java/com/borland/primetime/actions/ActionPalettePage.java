/*
 * Builds a panel of ActionButtons from an ActionGroup, flattening nested non-popup groups into the
 * same row or column with separators before them. The constructor sets source, button size, icon
 * size and layout before expandGroup creates the buttons, since each button is made with those
 * values. Listeners are attached to both the group and the panel. An optional context group
 * supplies a popup menu.
 */
package com.borland.primetime.actions;

import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.ui.VerticalFlowLayout;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.LayoutManager;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JPanel;

/**
 * <p>Title: ActionPalettePage</p>
 * <p>Description: Generates a set of buttons based on the actions/action groups that make up the
 * ActionGroup passed into it. </p>
 */

public class ActionPalettePage extends JPanel {

  void addSeparator() {
    if (useJSeparator)
      add(new PaletteSeparatorPanel(this));
    else
      add(new PalettePageSizePanel(this));
  }
  Dimension separatorSize = new Dimension(5,5);

  /**
   * Negative sizes are ignored. The separator is kept square, so the getter reports its width.
   */
  public void setSeparatorSize(int newSize ) {
    if (newSize > -1)
      separatorSize = new Dimension(newSize,newSize);
  }

  public int getSeparatorSize() {
    return separatorSize.width;
  }

  /**
   * Minimum equals preferred, so layouts cannot squeeze the buttons below their natural size.
   */
  public Dimension getMinimumSize() {
    return getPreferredSize();
  }

  /**
   * Plain actions and popup groups each become one button with a mouse listener. Empty nested
   * groups are skipped. Other nested groups are expanded in place, with a separator before them
   * unless they are the first entry. For example, [a, G(b,c), d] yields a, separator, b, c, d.
   */
  protected void expandGroup(ActionGroup group) {
    boolean sep = false;
    Action[] aa = group.getActions();
    for(int ii=0; ii<aa.length; ii++) {
      if (aa[ii] instanceof ActionGroup && !((ActionGroup)aa[ii]).isPopup()) {
        if (((ActionGroup)aa[ii]).getActionCount() > 0) {
          if (ii > 0 && !sep) {
            addSeparator();
          }
          expandGroup((ActionGroup)aa[ii]);
        }
      }
      else {
        sep = false;
        ActionButton ab = new ActionButton(source, aa[ii],butSize,useSmallIcon);
        ab.addMouseListener(new ActionPaletteButtonMouseListener(this, ab));
        add(ab);
      }
    }
  }

  protected ActionPopupMenu pop; // pop-up menu built from contextGroup
  protected ActionGroup contextGroup; // context for pop-up menu
  public ActionGroup getContextGroup() {
    return contextGroup;
  }

  /**
   * A new popup menu is built on every call; null clears both the group and the menu.
   */
  public void setContextGroup(ActionGroup context) {
    contextGroup = context;
    if (context != null)
      pop = new ActionPopupMenu(source, context);
    else
      pop = null;
  }

  protected boolean showText;
  protected boolean showIcons = true;

  protected static Icon icon_marker = BrowserIcons.ICON_OBJECTS;
  protected static Icon icon_blank = new BlankIcon();

  public boolean isShowText() {
    return showText;
  }

  public void setShowText(boolean newShowText) {
    showText = newShowText;
  }

  public boolean isShowIcons() {
    return showIcons;
  }

  public void setShowIcons(boolean newShowIcons) {
    showIcons = newShowIcons;
  }

  protected boolean horizontal = true;
  public boolean isHorizontal() {
    return horizontal;
  }

  public void setHorizontal(boolean newHorizontal) {
    // Swaps the layout manager without re-adding buttons. It uses a left-aligned flow with a
    // 1-pixel vertical gap when horizontal, and a top-aligned vertical flow otherwise.
    horizontal = newHorizontal;
    setLayout( horizontal ? new FlowLayout(FlowLayout.LEFT,0,1) :
              (LayoutManager)new VerticalFlowLayout(VerticalFlowLayout.TOP,1,0,false,false));
  }

  protected boolean useSmallIcon;
  public boolean isUseSmallIcon() {
    return useSmallIcon;
  }

  public void setUseSmallIcon(boolean newUseSmallIcon) {
    useSmallIcon = newUseSmallIcon;
  }

  protected Dimension butSize;

  public Dimension getButtonSize() {
    // Returns a copy. 23x23 is reported when no size was set, though the field itself stays null.
    return (butSize != null) ? new Dimension(butSize) : new Dimension(23,23);
  }

  public void setButtonSize(Dimension newButSize) {
    // Null is ignored. A copy is stored, so later changes to the caller's Dimension have no
    // effect.
    if (newButSize != null)
      butSize = new Dimension(newButSize);
  }
  protected ActionGroup aGroup; // group of actions to show on this page
  protected Object source;

  protected boolean useJSeparator = false;
  // create the buttons and lay out the page.
  public ActionPalettePage(Object theSource, ActionGroup group, Dimension newButSize,
                           boolean myUseSmallIcon, boolean myHorizontal, boolean myUseSeparators) {
    source = theSource;
    aGroup = group;
    useJSeparator = myUseSeparators;
    if (newButSize != null)
      butSize = new Dimension(newButSize);
    useSmallIcon = myUseSmallIcon;
    setHorizontal(myHorizontal);
    aGroup.addPropertyChangeListener(
        new PalettePagePropertyListener(this));
    expandGroup(aGroup);
    addMouseListener(
        new PalettePageMouseListener(this));
  }

  public ActionPalettePage(Object theSource, ActionGroup group, Dimension newButSize,
                           boolean myUseSmallIcon, boolean myHorizontal) {
    this(theSource, group, newButSize, myUseSmallIcon, myHorizontal,false);
  }

  /**
   * Shorter constructors default to a horizontal layout with useJSeparator false. The three- and
   * two-argument forms also use small icons, and the two-argument form leaves the button size
   * unset.
   */
  public ActionPalettePage(Object theSource, ActionGroup group, Dimension newButSize, boolean myUseSmallIcon) {
    this(theSource, group, newButSize,myUseSmallIcon, true);
  }

  public ActionPalettePage(Object theSource, ActionGroup group, Dimension newButSize) {
    this(theSource, group, newButSize, true, true);
  }

  public ActionPalettePage(Object theSource, ActionGroup group) {
    this(theSource, group, null, true, true);
  }
}
