/*
 * Flow layout for a gallery panel that places components in rows from the left and records each
 * row's components in the panel's row list. layoutContainer wraps at the container's width and
 * rebuilds that list on every pass, while preferredLayoutSize wraps at the gallery dialog's
 * default width. Both methods hold the AWT tree lock.
 */
package com.borland.primetime.ide;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.util.Vector;

class GalleryLayout
      extends FlowLayout {
   private final GalleryDialog.GalleryPanel panel;

   /**
    * A component joins the current row if it is the row's first or still fits; otherwise the
    * finished row is placed and a new row starts with it.
    */
   public void layoutContainer(Container target) {
      synchronized (target.getTreeLock()) {
         int hgap = getHgap();
         int vgap = getVgap();
         Insets insets = target.getInsets();
         // Leaves room for the insets and one gap on each side: width 400, insets 5+5 and hgap 5
         // leave 380.
         int maxwidth = target.getWidth()
               - (insets.left + insets.right + hgap * 2);
         int nmembers = target.getComponentCount();
         int x = 0;
         int y = insets.top + vgap;
         int rowh = 0;
         int start = 0;

         boolean ltr = target.getComponentOrientation().isLeftToRight();

         // The list is rebuilt from scratch, so it reflects only this pass.
         GalleryDialog.GalleryPanel.getRows(panel).clear();
         Vector row = new Vector();

         for (int i = 0; i < nmembers; i++) {
            Component m = target.getComponent(i);
            Dimension d = m.getPreferredSize();
            m.setSize(d.width, d.height);

            if ((x == 0) || ((x + d.width) <= maxwidth)) {
               if (x > 0) {
                  x += hgap;
               }
               x += d.width;
               rowh = Math.max(rowh, d.height);

               if (GalleryDialog.GalleryPanel.getRows(panel).size() == 0)
                  GalleryDialog.GalleryPanel.getRows(panel).add(row);
               row.add(m);
               continue;
            }

               // Move last row
            moveComponents(target, insets.left + hgap, y,
                  maxwidth - x, rowh, start, i, ltr);
            // The wrapping component opens the new row one row height plus vgap lower, and start
            // marks its index for the next placement.
            x = d.width;
            y += vgap + rowh;
            rowh = d.height;
            start = i;
            if (row.size() > 0)
               row = new Vector();
            GalleryDialog.GalleryPanel.getRows(panel).add(row);
            row.add(m);
         }
         // No wrap ever closes the last row, so it is placed here.
         moveComponents(target, insets.left + hgap, y, maxwidth - x, rowh, start,
               nmembers, ltr);
      }
   }

   /**
    * Puts components rowStart to rowEnd-1 on line y, starting at x and advancing by each one's set
    * width plus hgap.
    */
   private void moveComponents(Container target, int x, int y, int width, int height, int rowStart, int rowEnd, boolean ltr) {
      synchronized (target.getTreeLock()) {
         for (int i = rowStart; i < rowEnd; i++) {
            Component m = target.getComponent(i);
            m.setLocation(x, y);
            x += m.getWidth() + getHgap();
         }
      }
   }

   /**
    * Uses the same greedy wrapping, but against GalleryDialog.defaultWidth, and rows after the
    * first add a vgap to their height. With a default width of 400, 150-wide items and hgap 5, the
    * third item wraps, since 305 + 155 = 460 > 400.
    */
   public Dimension preferredLayoutSize(Container target) {
      synchronized (target.getTreeLock()) {
         Dimension dim = new Dimension(0, 0);
         int nmembers = target.getComponentCount();
         int curWidth = 0;
         int curHeight = 0;
         int numRows = 0;
         int hgap = getHgap();
         int vgap = getVgap();

         for (int i = 0; i < nmembers; i++) {
            Component m = target.getComponent(i);
            Dimension d = m.getPreferredSize();
            int width = d.width + (i > 0 ? hgap : 0);

            if (curWidth + width > GalleryDialog.defaultWidth) {
               dim.width = Math.max(dim.width, curWidth);
               dim.height += curHeight;
               curWidth = d.width;
               curHeight = d.height + (numRows > 0 ? vgap : 0);
               numRows++;
            }
            else {
               curWidth += width;
               curHeight = Math.max(curHeight, d.height + (numRows > 0 ? vgap : 0));
            }
         }

         dim.height += curHeight;
         dim.width = Math.max(dim.width, curWidth);

         Insets insets = target.getInsets();
         // Adds the insets plus one gap on each side, matching the margins that layoutContainer
         // reserves.
         dim.width += insets.left + insets.right + hgap * 2;
         dim.height += insets.top + insets.bottom + vgap * 2;

         return dim;
      }
   }

   public GalleryLayout(GalleryDialog.GalleryPanel panel, int align, int hgap, int vgap) {
      super(align, hgap, vgap);
      this.panel = panel;
   }

   public GalleryLayout(GalleryDialog.GalleryPanel panel, int align) {
      super(align);
      this.panel = panel;
   }

   public GalleryLayout(GalleryDialog.GalleryPanel panel) {
      this.panel = panel;

   }
}
