package com.borland.primetime.actions;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.UIManager;

/**
 * Lays components out in a single row or column starting at the toolbar's scrollIndex, hiding
 * those before it and those after the first one to overrun the far edge.
 */
public class ActionToolBar$ButtonPanel
  extends javax.swing.JPanel
{
  private final ActionToolBar toolBar;

  public void updateUI()
  {
    super.updateUI();
    setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
  }

  public void doLayout()
  {
    Dimension g = toolBar.getSize();
    Dimension pref = getPreferredSize();
    // Compares with the toolbar's size, not this panel's, since this panel shrinks once scroll
    // buttons take the edges.
    toolBar.setScrollMode(toolBar.horizontal ? pref.width > g.width : pref.height > g.height);
    Component[] comps = getComponents();
    Dimension size = getSize();
    int x = 0;
    int y = 0;
    int end = comps.length - 1;
    for (int i = 0; i < comps.length; ++ i)
    {
      Component comp = comps[i];
      // end starts past the last index and drops to the first overrunning component; that one is
      // still placed, clipped, and later ones are hidden.
      if (toolBar.scrollIndex > i || end < i)
      {
        comp.setVisible(false);
        continue;
      }
      comp.setVisible(true);
      Dimension ff = comp.getPreferredSize();
      // No component is made larger than the panel itself.
      int neww = Math.min(ff.width, size.width);
      int newh = Math.min(ff.height, size.height);
      comp.setBounds(x, y, neww, newh);
      if (toolBar.horizontal)
      {
        x += neww;
        if (x > size.width) end = i;
      } else
      {
        y += newh;
        if (y > size.height) end = i;
      }
    }
    // Outside scroll mode this resets scrollIndex to 0. After a resize it clamps the index and
    // lays out once more with the new value.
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
      // A bar follows every shown component but the last, stopping at the first one that runs past
      // the edge.
      for (int i = toolBar.scrollIndex; i < comps.length - 1; ++ i)
      {
        Rectangle r = comps[i].getBounds();
        if (toolBar.horizontal)
        {
          if (r.x + r.width > size.width) break;
          g.setColor(UIManager.getColor("Separator.shadow"));
          // Two-pixel etched line: shadow on the component's last pixel, highlight just past it.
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

  /**
   * Sums preferred sizes along the axis and takes the largest across it.
   */
  public Dimension getPreferredSize()
  {
    Dimension dim = new Dimension();
    Component[] comps = getComponents();
    for (int i = 0; i < comps.length; ++ i)
    {
      Dimension v = comps[i].getPreferredSize();
      if (toolBar.horizontal)
      {
        dim.width += v.width;
        dim.height = Math.max(dim.height, v.height);
      } else
      {
        dim.height += v.height;
        dim.width = Math.max(dim.width, v.width);
      }
    }
    return dim;
  }

  protected ActionToolBar$ButtonPanel(ActionToolBar toolBar)
  {
    this.toolBar = toolBar;
  }
}
