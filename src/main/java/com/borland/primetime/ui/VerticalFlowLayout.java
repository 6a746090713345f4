package com.borland.primetime.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * FlowLayout's vertical counterpart: lays the visible components top to bottom in a column,
 * starting a new column when one is full.  hfill stretches components to the column width;
 * vfill stretches the last component of a column to the bottom.
 */
public class VerticalFlowLayout implements LayoutManager, java.io.Serializable {
  public static final int TOP = 0;
  public static final int MIDDLE = 1;
  public static final int BOTTOM = 2;

  private int align;
  private int hgap;
  private int vgap;
  private boolean hfill;
  private boolean vfill;

  public VerticalFlowLayout(int align, int hgap, int vgap, boolean hfill, boolean vfill) {
    this.align = align;
    this.hgap = hgap;
    this.vgap = vgap;
    this.hfill = hfill;
    this.vfill = vfill;
  }

  public VerticalFlowLayout(int align, boolean hfill, boolean vfill) {
    this(align, 5, 5, hfill, vfill);
  }

  public VerticalFlowLayout(int align) {
    this(align, 5, 5, true, false);
  }

  public VerticalFlowLayout() {
    this(TOP);
  }

  public int getAlignment() { return align; }
  public void setAlignment(int align) { this.align = align; }
  public int getHgap() { return hgap; }
  public void setHgap(int hgap) { this.hgap = hgap; }
  public int getVgap() { return vgap; }
  public void setVgap(int vgap) { this.vgap = vgap; }
  public boolean getHorizontalFill() { return hfill; }
  public void setHorizontalFill(boolean hfill) { this.hfill = hfill; }
  public boolean getVerticalFill() { return vfill; }
  public void setVerticalFill(boolean vfill) { this.vfill = vfill; }

  public void addLayoutComponent(String name, Component comp) {
  }

  public void removeLayoutComponent(Component comp) {
  }

  public Dimension preferredLayoutSize(Container target) {
    return layoutSize(target, true);
  }

  public Dimension minimumLayoutSize(Container target) {
    return layoutSize(target, false);
  }

  /**
   * One column: the widest component by the sum of the heights and gaps.
   */
  private Dimension layoutSize(Container target, boolean preferred) {
    // The tree lock keeps the component list from changing while it is measured.
    synchronized (target.getTreeLock()) {
      Dimension dim = new Dimension(0, 0);
      boolean first = true;
      // The size is always that of one column, even when layoutContainer would wrap into several.
      for (int i = 0; i < target.getComponentCount(); i++) {
        Component c = target.getComponent(i);
        if (!c.isVisible())
          continue;
        Dimension d = preferred ? c.getPreferredSize() : c.getMinimumSize();
        dim.width = Math.max(dim.width, d.width);
        if (!first)
          dim.height += vgap;
        dim.height += d.height;
        first = false;
      }
      Insets insets = target.getInsets();
      // Gaps frame the column on all sides: hgap left and right, vgap top and bottom, as
      // layoutContainer uses them.
      dim.width += insets.left + insets.right + hgap * 2;
      dim.height += insets.top + insets.bottom + vgap * 2;
      return dim;
    }
  }

  public void layoutContainer(Container target) {
    synchronized (target.getTreeLock()) {
      Insets insets = target.getInsets();
      // Free height inside insets and outer gaps: a height of 200 with no insets and vgap 5 gives
      // 190.
      int maxHeight = target.getHeight() - (insets.top + insets.bottom + vgap * 2);
      int maxWidth = target.getWidth() - (insets.left + insets.right + hgap * 2);
      int count = target.getComponentCount();
      int x = insets.left + hgap;
      // y == 0 means the current column is still empty.
      int y = 0;
      int columnWidth = 0;
      int start = 0;
      for (int i = 0; i < count; i++) {
        Component c = target.getComponent(i);
        if (!c.isVisible())
          continue;
        Dimension d = c.getPreferredSize();
        if (hfill)
          d.width = maxWidth;
        // Sized now so placeColumn can read the size back with getWidth and getHeight.
        c.setSize(d.width, d.height);
        // The first component of a column always goes in, even when it is taller than maxHeight.
        if (y == 0 || y + d.height <= maxHeight) {
          if (y > 0)
            y += vgap;
          y += d.height;
          columnWidth = Math.max(columnWidth, d.width);
        }
        else {
          // The column holds start to i-1; extra is the height left below it.
          placeColumn(target, x, insets.top + vgap, columnWidth, maxHeight - y, start, i);
          x += hgap + columnWidth;
          y = d.height;
          columnWidth = d.width;
          // Component i opens the new column.
          start = i;
        }
      }
      // The last column is placed here; with no visible components nothing is placed.
      placeColumn(target, x, insets.top + vgap, columnWidth, maxHeight - y, start, count);
    }
  }

  /**
   * Places components start to end-1 (already sized) in one column; extra is the column's unused
   * height.
   */
  private void placeColumn(Container target, int x, int y, int width, int extra, int start, int end) {
    // Negative extra comes from a single component taller than the column and is treated as 0, so
    // alignment never moves the column up.
    if (align == MIDDLE)
      y += Math.max(extra, 0) / 2;
    else if (align == BOTTOM)
      y += Math.max(extra, 0);
    // Only the last visible component of the column gets the extra height under vfill.
    int last = -1;
    for (int i = start; i < end; i++)
      if (target.getComponent(i).isVisible())
        last = i;
    for (int i = start; i < end; i++) {
      Component c = target.getComponent(i);
      if (!c.isVisible())
        continue;
      int height = c.getHeight();
      if (vfill && i == last && extra > 0)
        height += extra;
      // Without hfill each component keeps its preferred width.
      c.setBounds(x, y, hfill ? width : c.getWidth(), height);
      y += height + vgap;
    }
  }

  public String toString() {
    return getClass().getName() + "[hgap=" + hgap + ",vgap=" + vgap + ",align=" + align + "]";
  }
}
