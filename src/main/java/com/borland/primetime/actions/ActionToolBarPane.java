package com.borland.primetime.actions;

import java.awt.Component;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JPanel;

/**
 * A pane of ActionToolBars, one for each ActionGroup added, laid side by side.  Each toolbar can
 * be hidden and shown again.
 */
public class ActionToolBarPane
  extends JPanel
{
  protected Object source;
  protected ArrayList groups = new ArrayList();
  protected HashMap toolBars = new HashMap();
  protected boolean horizontal = true;
  protected ActionPopupMenu pop;
  protected ActionGroup contextGroup;

  public ActionToolBarPane(Object source)
  {
    this.source = source;
    // Toolbars sit side by side from the left with no gaps between them; setHorizontal swaps this
    // for a vertical layout.
    setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
    setBorder(new ToolBarPaneBorder(this));
    addMouseListener(new ToolBarPaneMouseListener(this));
  }

  public Object getSource()
  {
    return source;
  }

  protected ActionToolBar createToolBar(ActionGroup group)
  {
    ActionToolBar toolBar = new ActionToolBar(source, group, null, true, horizontal);
    // A toolbar created later gets the current context group, the same as the toolbars already in
    // the pane.
    if (contextGroup != null)
      toolBar.setContextGroup(contextGroup);
    return toolBar;
  }

  public void addGroup(ActionGroup group)
  {
    addGroup(groups.size(), group);
  }

  public void addGroup(int index, ActionGroup group)
  {
    // A group that is already in the pane is ignored, so each group has exactly one toolbar.
    if (groups.contains(group))
      return;
    // The toolbar is created before anything is recorded. If creation throws, groups, toolBars and
    // the children stay unchanged.
    ActionToolBar toolBar = createToolBar(group);
    groups.add(index, group);
    toolBars.put(group, toolBar);
    // The toolbar goes in at the same index as its group, so the child order follows the order of
    // groups.
    add(toolBar, index);
    revalidate();
    repaint();
  }

  public void removeGroup(ActionGroup group)
  {
    // A group that is not in the pane makes remove return false, and nothing else changes.
    if (!groups.remove(group))
      return;
    Component toolBar = (Component)toolBars.remove(group);
    if (toolBar != null)
      remove(toolBar);
    revalidate();
    repaint();
  }

  public ActionGroup[] getGroups()
  {
    return (ActionGroup[])groups.toArray(new ActionGroup[groups.size()]);
  }

  public ActionToolBar getToolBar(ActionGroup group)
  {
    return (ActionToolBar)toolBars.get(group);
  }

  public boolean isToolBarVisible(ActionGroup group)
  {
    ActionToolBar toolBar = getToolBar(group);
    return toolBar != null && toolBar.isVisible();
  }

  public void setToolBarVisible(ActionGroup group, boolean visible)
  {
    ActionToolBar toolBar = getToolBar(group);
    if (toolBar != null && toolBar.isVisible() != visible)
    {
      toolBar.setVisible(visible);
      revalidate();
      repaint();
    }
  }

  public boolean isHorizontal()
  {
    return horizontal;
  }

  public void setHorizontal(boolean horizontal)
  {
    if (this.horizontal != horizontal)
    {
      this.horizontal = horizontal;
      setLayout(horizontal ? (java.awt.LayoutManager)new FlowLayout(FlowLayout.LEFT, 0, 0)
                : new com.borland.primetime.ui.VerticalFlowLayout(com.borland.primetime.ui.VerticalFlowLayout.TOP, 0, 0, false, false));
      // This relies on every group in groups having a toolbar in toolBars, which addGroup and
      // removeGroup keep true.
      for (int i = 0; i < groups.size(); i++)
        getToolBar((ActionGroup)groups.get(i)).setHorizontal(horizontal);
      revalidate();
      repaint();
    }
  }

  public ActionGroup getContextGroup()
  {
    return contextGroup;
  }

  /**
   * The group shown as the popup menu of the pane and of its toolbars.
   */
  public void setContextGroup(ActionGroup context)
  {
    contextGroup = context;
    // A null context drops the popup menu and passes null on to every toolbar.
    pop = context != null ? new ActionPopupMenu(source, context) : null;
    for (int i = 0; i < groups.size(); i++)
      getToolBar((ActionGroup)groups.get(i)).setContextGroup(context);
  }
}
