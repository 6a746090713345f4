/*
 * Builds a Swing toolbar panel from an ActionGroup. expandGroup walks the group recursively and
 * puts one ActionButton per leaf or popup action, plus small spacer panels, into the inner
 * ButtonPanel. Each time ButtonPanel lays out, it compares its full preferred length with the
 * toolbar's length and turns scroll mode on or off; scroll mode attaches previous and next buttons
 * at the two ends. scrollIndex, shared by the toolbar and the panel, counts the leading children
 * that are hidden, and scrollNext, scrollPrevious and scrollToVisible move it and then relayout.
 * Every display setter except setShowSeparators rebuilds all buttons when its value changes.
 */
package com.borland.primetime.actions;

import com.borland.primetime.util.Images;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Rectangle;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;

import java.awt.Graphics;
import javax.swing.BorderFactory;
import javax.swing.UIManager;
/**
* A toolbar based on the unified actions mechanism.  Use this component just like you would
* a normal Swing JToolBar.  Currently you cannot add "floating" as an option.
*/
public class ActionToolBar
  extends JPanel
  implements ActionWidget
{
  /**
   * Exists only while scrolling is true and is null otherwise.
   */
  private ActionButton nextButton;
  private ActionButton previousButton;
  /**
   * Holds the action buttons and spacers and sits in the CENTER of this panel's BorderLayout.
   */
  protected ActionToolBar.ButtonPanel buttonPane = new ActionToolBar.ButtonPanel(this);
  protected ActionPopupMenu pop;
  protected  ActionGroup contextGroup;
  /**
   * Passed to every ActionButton and to the popup menu when they are created.
   */
  protected Object source = null;
  protected boolean scrolling;
  /**
   * Number of leading buttonPane children that are hidden; ButtonPanel.doLayout clamps it to the
   * current scrollable count.
   */
  protected int scrollIndex;
  /**
   * These display flags are copied onto each button only when it is built, so changing them needs
   * a rebuild.
   */
  protected boolean glowStyle;
  protected boolean showRips;
  protected boolean showBars;
  protected boolean showText;
  protected boolean showIcons = true;
  protected boolean horizontal = true;
  protected boolean useSmallIcon = true;
  protected Dimension fixedButtonSize;
  /**
   * Root group that rebuild expands; it must be non-null because the constructor registers a
   * listener on it.
   */
  protected ActionGroup aGroup = null;
  protected static final Image IMAGE_DOWN = Images.getImage(ActionToolBar.class, "image/down.gif");
  protected static final Image IMAGE_UP = Images.getImage(ActionToolBar.class, "image/up.gif");
  protected static final Image IMAGE_RIGHT = Images.getImage(ActionToolBar.class, "image/right.gif");
  protected static final Image IMAGE_LEFT = Images.getImage(ActionToolBar.class, "image/left.gif");
  protected static final int SCROLL_BUTTON_SIZE = 14;

  /**
   * Gives the button panel access to the scrollable count.
   */
  static int scrollableCount(ActionToolBar toolBar)
  {
    // Called by ButtonPanel.doLayout to clamp scrollIndex after laying out.
    return toolBar.getScrollableCount();
  }

  /**
   * How far down the list can you scroll representing the the number of buttons currently shown to
   * the number of buttons that can be shown.
   */
  private int getScrollableCount()
  {
    // Counts back from the last component while their preferred sizes fit the panel. Example:
    // width 100 with ten 23 px buttons fits 4, so 6 are scrollable.
    int avail = horizontal ? buttonPane.getWidth() : buttonPane.getHeight();
    Component[] comps = buttonPane.getComponents();
    int first = comps.length;
    while (first > 0)
    {
      Dimension d = comps[first - 1].getPreferredSize();
      int extent = horizontal ? d.width : d.height;
      // The last component is always reachable, even when it is clipped.
      if (extent > avail && first < comps.length) break;
      avail -= extent;
      -- first;
    }
    // The result is the index of the first child in the trailing run that fits, which is how many
    // leading children can be scrolled past; it is 0 when the panel is empty.
    return first;
  }

  /**
   * Scrolls to next item.
   */
  public void scrollNext()
  {
    // Stopping at the scrollable count keeps the last button from scrolling out of view; doLayout
    // then hides and shows children for the new index.
    if (scrollIndex < getScrollableCount())
    {
      ++ scrollIndex;
      buttonPane.doLayout();
      buttonPane.repaint();
    }
  }

  /**
   * Scrolls to previous item.
   */
  public void scrollPrevious()
  {
    if (scrollIndex > 0)
    {
      -- scrollIndex;
      buttonPane.doLayout();
      buttonPane.repaint();
    }
  }

  /**
  * If true we are scrolling, so scroll buttons are shown at both ends of the toolbar.
  */
  protected void setScrollMode(boolean isScrolling)
  {
    // doLayout calls this on every layout, so without this check the scroll buttons would be
    // rebuilt and re-added each time.
    if (scrolling != isScrolling)
    {
      scrolling = isScrolling;
      if (scrolling)
      {
        // Horizontal toolbars get the left and right icons, and vertical toolbars get up and down;
        // each mnemonic is the first character of its resource string.
        Action ac = new ScrollPreviousAction (this,
            (horizontal ? ActionResources.getString(5) : ActionResources.getString(11)),
            (horizontal ? ActionResources.getString(7).charAt(0) : ActionResources.getString(13).charAt(0)),
            (horizontal ? ActionResources.getString(6) : ActionResources.getString(12)),
            (horizontal ? new ImageIcon(IMAGE_LEFT) : new ImageIcon(IMAGE_UP)));
        previousButton = new ActionButton(this, ac);
        ac = new ScrollNextAction (this,
            (horizontal ? ActionResources.getString(8) : ActionResources.getString(2)),
            (horizontal ? ActionResources.getString(10).charAt(0) : ActionResources.getString(4).charAt(0)),
            (horizontal ? ActionResources.getString(9) : ActionResources.getString(3)),
            (horizontal ? new ImageIcon(IMAGE_RIGHT) : new ImageIcon(IMAGE_DOWN)));
        nextButton = new ActionButton(this, ac);
        // Both scroll buttons are fixed at 14x14 pixels.
        Dimension size = new Dimension(SCROLL_BUTTON_SIZE, SCROLL_BUTTON_SIZE);
        nextButton.setFixedSize(size);
        previousButton.setFixedSize(size);
        // The scroll buttons take the BorderLayout edges around buttonPane, which leaves less room
        // for the buttons in the center.
        add(previousButton, horizontal ? BorderLayout.WEST : BorderLayout.NORTH);
        add(nextButton, horizontal ? BorderLayout.EAST  : BorderLayout.SOUTH);
      } else
      {
        // The stored references are needed for removal, so they are cleared only after it.
        remove(previousButton);
        remove(nextButton);
        previousButton = null;
        nextButton = null;
      }
      // The toolbar itself is laid out again because its border children changed.
      doLayout();
      repaint();
    }
  }

  /**
   * Adds the spacer between buttons that are in different groups.
   */
  private void addSpacer()
  {
    JComponent jc = new JPanel();
    // A spacer adds 6 px along the axis, and separators are drawn after it like after any other
    // child.
    jc.setPreferredSize(new Dimension(6, 6));
    buttonPane.add(jc);
  }

  /**
  * Returns the preferred size as the minimum size.
  */
  public Dimension getMinimumSize()
  {
    return getPreferredSize();
  }

  /**
   * Given a group go through and expand it adding buttons or groups as needed.
   */
  protected void expandGroup(ActionGroup grp)
  {
    // Nested non-popup groups are flattened inline; popup groups and plain actions each become a
    // single button.
    Action[] actions = grp.getActions();
    boolean add = false;
    for (int i = 0; i < actions.length; ++ i)
    {
      if (actions[i] instanceof ActionGroup && !((ActionGroup) actions[i]).isPopup())
      {
        if (((ActionGroup) actions[i]).getActionCount() > 0)
        {
          // Because add stays false here, a spacer goes before every non-empty nested group that
          // is not the first entry; an empty nested group adds nothing at all.
          if (i > 0 && !add) addSpacer();
          expandGroup((ActionGroup) actions[i]);
        }
      } else
      {
        // Each button gets the toolbar's settings as they are at this moment.
        ActionButton button = new ActionButton(source, actions[i], fixedButtonSize, useSmallIcon);
        button.setShowText(showText);
        button.setShowIcon(showIcons);
        button.setGlowStyle(glowStyle);
        button.setShowRips(showRips);
        button.addMouseListener(new ActionToolBarButtonMouseListener(this, button));
        buttonPane.add(button);
        add = false;
      }
    }
  }

  /**
  * Rebuild the structure of the toolbar in response to a change in structure of what was passed
  * into the constructor (full rebuild without changing the passed in ActionGroup).
  */
  protected void rebuild()
  {
    // scrollIndex is kept as it is; the next ButtonPanel.doLayout clamps it if there are now fewer
    // buttons.
    buttonPane.removeAll();
    expandGroup(aGroup);
    invalidate();
    repaint();
  }

  /**
  * The group of options shown in this widget's popup menu.
  */
  public ActionGroup getContextGroup()
  {
    return contextGroup;
  }

  /**
  * Sets the group of options shown in this widget's popup menu.
  */
  public void setContextGroup(ActionGroup context)
  {
    // A new popup is built with the current source every time, and null context drops it.
    contextGroup = context; 
    if (context != null)
    {
      pop = new ActionPopupMenu(source, contextGroup);
    } else
    {
      pop = null;
    }
  }
  
  public boolean isGlowStyle()
  {
    return glowStyle;
  }

  public void setGlowStyle(boolean b)
  {
    if (glowStyle != b)
    {
      glowStyle = b;
      rebuild();
    }
  }
  
  public boolean isShowText()
  {
    return showText;
  }

  public void setShowText(boolean b)
  {
    if (showText != b)
    {
      showText = b;
      rebuild();
    }
  }

  public boolean isShowIcons()
  {
    return showIcons;
  }

  public void setShowIcons(boolean b)
  {
    if (b != showIcons)
    {
      showIcons = b;
      rebuild();
    }
  }

  /**
  * Scroll so that whichever button is associated with this actions (if any) is in
  * view.
  */
  public synchronized void scrollToVisible(Action ac)
  {
    // Returns at once when not in scroll mode.
    if (!scrolling) return;
    Dimension paneSize = buttonPane.getSize();
    Component[] comps = buttonPane.getComponents();
    Component comp = null;
    int index = 0;
    // Matches by identity of the action on ActionWidget children, and the first match wins.
    for (int i = 0; i < comps.length; ++ i)
    {
      comp = comps[i];
      if (comp instanceof ActionWidget && ((ActionWidget) comp).getAction() == ac)
      {
        index = i;
        break;
      }
      // Reset so that comp is null after the loop exactly when nothing matched.
      comp = null;
    }
    if (comp == null) return;
    Rectangle r = comp.getBounds();
    // Steps back one button at a time until the target is the first one shown.
    while (index < scrollIndex)
    {
      scrollPrevious();
      r = comp.getBounds();
    }
    // Steps forward while the target is hidden or its far edge passes the pane's end; it stops
    // early once scrollNext no longer moves scrollIndex, which happens at the scrollable limit.
    while (!comp.isVisible() || (horizontal ? (r.x + r.width > paneSize.width) : (r.y + r.height > paneSize.height)))
    {
      int before = scrollIndex;
      scrollNext();
      if (scrollIndex == before) break;
      r = comp.getBounds();
    }
  }

  public boolean isShowRips()
  {
    return showRips;
  }

  public void setShowRips(boolean b)
  {
    if (showRips != b)
    {
      showRips = b;
      rebuild();
    }
  }

  public boolean isShowSeparators()
  {
    return showBars;
  }

  public void setShowSeparators(boolean b)
  {
    if (showBars != b)
    {
      showBars = b;
      // Separators are only painted, so a repaint is enough here.
      buttonPane.repaint();
    }
  }

  public boolean isHorizontal()
  {
    return horizontal;
  }

  public void setHorizontal(boolean b)
  {
    if (horizontal != b)
    {
      horizontal = b;
      rebuild();
    }
  }

  public boolean isUseSmallIcon()
  {
    return useSmallIcon;
  }

  public void setUseSmallIcon(boolean b)
  {
    if (useSmallIcon != b)
    {
      useSmallIcon = b;
      rebuild();
    }
  }

  public Dimension getFixedButtonSize()
  {
    // Hands back a copy; 23x23 when none is set.
    return fixedButtonSize != null ? new Dimension(fixedButtonSize) : new Dimension(23, 23);
  }

  public void setFixedButtonSize(Dimension size)
  {
    if (size != null && !size.equals(fixedButtonSize))
    {
      // A copy is stored so later changes to the caller's Dimension have no effect; null is
      // ignored.
      fixedButtonSize = new Dimension(size);
      rebuild();
    }
  }

  public ActionGroup getGroup()
  {
    return aGroup;
  }

  public Action getAction()
  {
    // For the ActionWidget contract, the root group is this widget's action.
    return getGroup();
  }

  public Object getSource()
  {
    return source;
  }

  public ActionToolBar(Object src, ActionGroup grp, java.awt.Dimension fixedSize, boolean small, boolean horz)
  {
    super();
    source = src;
    aGroup = grp;
    if (fixedSize != null) fixedButtonSize = new Dimension(fixedSize);
    useSmallIcon = small;
    setLayout(new BorderLayout());
    add(buttonPane, BorderLayout.CENTER);
    // setHorizontal rebuilds only on a change, and the field starts true, so the explicit rebuild
    // below is what fills a horizontal toolbar.
    setHorizontal(horz);
    aGroup.addPropertyChangeListener(new ToolBarPropertyListener(this));
    rebuild();
    addMouseListener(new ToolBarMouseListener(this));
  }
  
  public ActionToolBar(Object src, ActionGroup grp, java.awt.Dimension fixedSize, boolean small)
  {
    // The shorter constructors default to small icons, a horizontal layout and no fixed button
    // size.
    this(src, grp, fixedSize, small, true);
  }
  
  public ActionToolBar(Object src, ActionGroup grp, java.awt.Dimension fixedSize)
  {
    this(src, grp, fixedSize, true, true);
  }

  public ActionToolBar(Object src, ActionGroup grp)
  {
    this(src, grp, null);
  }

  public static class ButtonPanel
    extends javax.swing.JPanel
  {
    private final ActionToolBar toolBar;

    public void updateUI()
    {
      super.updateUI();
      // Keeps the panel borderless after each look-and-feel update, so child bounds start at 0,0.
      setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    }

    public void doLayout()
    {
      Dimension toolBarSize = toolBar.getSize();
      Dimension pref = getPreferredSize();
      // Example: ten 23 px buttons give a preferred width of 230; on a 200 px toolbar this
      // switches scroll mode on.
      toolBar.setScrollMode(toolBar.horizontal ? pref.width > toolBarSize.width : pref.height > toolBarSize.height);
      Component[] comps = getComponents();
      Dimension size = getSize();
      int x = 0;
      int y = 0;
      // end is lowered to the first child whose far edge passes the panel; children after it, and
      // those before scrollIndex, are hidden.
      int end = comps.length - 1;
      for (int i = 0; i < comps.length; ++ i)
      {
        Component comp = comps[i];
        if (toolBar.scrollIndex > i || end < i)
        {
          comp.setVisible(false);
          continue;
        }
        comp.setVisible(true);
        Dimension ff = comp.getPreferredSize();
        // Each child is clamped to the panel's size on both axes.
        int neww = Math.min(ff.width, size.width);
        int newh = Math.min(ff.height, size.height);
        comp.setBounds(x, y, neww, newh);
        if (toolBar.horizontal)
        {
          x += neww;
          // Example: width 100 with 23 px buttons puts x at 115 on the fifth shown button, so that
          // button stays visible but clipped and the rest are hidden.
          if (x > size.width) end = i;
        } else
        {
          y += newh;
          if (y > size.height) end = i;
        }
      }
      // Outside scroll mode the bound is 0, so scrollIndex resets to 0 and the layout runs again
      // with the new index.
      int scrollable = toolBar.scrolling ? ActionToolBar.scrollableCount(toolBar) : 0;
      if (toolBar.scrollIndex > scrollable)
      {
        toolBar.scrollIndex = scrollable;
        toolBar.buttonPane.doLayout();
        toolBar.buttonPane.repaint();
      }
    }

    public void paintComponent(Graphics g)
    {
      super.paintComponent(g);
      if (toolBar.showBars)
      {
        Dimension size = getSize();
        Component[] comps = getComponents();
        // Starts at the first shown child, skips the last child, and stops at the first one that
        // overruns the panel; each line is a shadow stroke with a highlight one pixel beyond it.
        for (int i = toolBar.scrollIndex; i < comps.length - 1; ++ i)
        {
          Rectangle r = comps[i].getBounds();
          if (toolBar.horizontal)
          {
            if (r.x + r.width > size.width) break;
            g.setColor(UIManager.getColor("Separator.shadow"));
            g.drawLine(r.x + r.width - 1, 0, r.x + r.width - 1, size.height - 1);
            g.setColor(UIManager.getColor("Separator.highlight"));
            g.drawLine(r.x + r.width, 0, r.x + r.width, size.height - 1);
          } else
          {
            if (r.y + r.height > size.height) break;
            g.setColor(UIManager.getColor("Separator.shadow"));
            g.drawLine(0, r.y + r.height - 1, size.width - 1, r.y + r.height - 1);
            g.setColor(UIManager.getColor("Separator.highlight"));
            g.drawLine(0, r.y + r.height, size.width - 1, r.y + r.height);
          }
        }
      }
    }

    public Dimension getPreferredSize()
    {
      // Sums preferred lengths along the axis and takes the largest breadth across it; the border
      // is empty, so no insets are added.
      Dimension dim = new Dimension();
      Component[] comps = getComponents();
      for (int i = 0; i < comps.length; ++ i)
      {
        Dimension compSize = comps[i].getPreferredSize();
        if (toolBar.horizontal)
        {
          dim.width += compSize.width;
          dim.height = Math.max(dim.height, compSize.height);
        } else
        {
          dim.height += compSize.height;
          dim.width = Math.max(dim.width, compSize.width);
        }
      }
      return dim;
    }

    protected ButtonPanel(ActionToolBar toolBar)
    {
      this.toolBar = toolBar;
    }
  }
}
