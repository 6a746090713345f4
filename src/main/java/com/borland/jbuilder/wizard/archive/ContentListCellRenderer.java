/*
 * Renders each content list entry as a panel with the entry's path on the left and one of two type
 * labels, chosen by isClass, on the right, both drawn by stock list renderers. The sub-renderers
 * are always asked to render without focus, and the panel records focus itself so paint can draw a
 * single focus border around both. The same panel instance is returned for every cell.
 */
package com.borland.jbuilder.wizard.archive;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.border.Border;

class ContentListCellRenderer
      extends JPanel
      implements ListCellRenderer {

  private DefaultListCellRenderer pathRenderer;
  private DefaultListCellRenderer typeRenderer;

  private boolean cellHasFocus;

  private Border focusBorder;

  ContentListCellRenderer() {
    // The 20-pixel horizontal gap separates the path from the type label.
    super(new BorderLayout(20, 0));
    this.pathRenderer = new DefaultListCellRenderer();
    this.typeRenderer = new DefaultListCellRenderer();

    this.focusBorder =
        UIManager.getBorder("List.focusCellHighlightBorder");

    add(pathRenderer);
    add(typeRenderer, BorderLayout.EAST);
  }

  public Component getListCellRendererComponent(JList list,
      Object value,
      int index,
      boolean isSelected,
      boolean cellHasFocus) {
    ContentPropertyGroup.ExtraRootInfo root =
        (ContentPropertyGroup.ExtraRootInfo) value;

    pathRenderer.getListCellRendererComponent(list,
        root.getPath(),
        index,
        isSelected,
        false);

    typeRenderer.getListCellRendererComponent(
        list,
        root.isClass() ?
        ResourceStrings.get(27) :
        ResourceStrings.get(57),
        index,
        isSelected,
        false);

    // This flag records focus, not selection, and decides whether paint draws the focus border.
    this.cellHasFocus = cellHasFocus;

    // The panel takes the path renderer's background, which already reflects selection, so the gap
    // between the two labels matches the selected or unselected color.
    setBackground(pathRenderer.getBackground());

    return this;
  }

  public void paint(Graphics g) {
    super.paint(g);
    if (cellHasFocus) {
      // The union of both labels' bounds gives one rectangle around the whole row content, instead
      // of a border around each label.
      Rectangle bounds = pathRenderer.getBounds();
      Rectangle r2 = typeRenderer.getBounds();
      bounds = bounds.union(r2);
      focusBorder.paintBorder(this,
          g,
          bounds.x,
          bounds.y,
          bounds.width,
          bounds.height);
    }
  }
}
