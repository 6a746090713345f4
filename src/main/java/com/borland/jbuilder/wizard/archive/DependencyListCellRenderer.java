/*
 * Draws each library entry of a dependency list as one row. The name, indented two spaces per
 * indent level, fills the left side, and a short type label sits at the right. One focus border
 * spans both parts when the cell has focus.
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

/**
 * Renders a library's indented name with its short deployment type on the right.
 */
class DependencyListCellRenderer extends JPanel implements ListCellRenderer {
   /**
    * Set from cellHasFocus, not from the selection state, so the border in paint follows list
    * focus only.
    */
   private boolean selected;

   private Border focusBorder;

   private DefaultListCellRenderer nameRenderer = new DefaultListCellRenderer();
   private DefaultListCellRenderer typeRenderer;

   public DependencyListCellRenderer() {
      // A 20-pixel horizontal gap separates the name, which fills the center, from the type label
      // added at EAST.
      super(new BorderLayout(20, 0));
      typeRenderer = new DefaultListCellRenderer();
      focusBorder = UIManager.getBorder("List.focusCellHighlightBorder");

      add(nameRenderer);
      add(typeRenderer, BorderLayout.EAST);
   }

   public void paint(Graphics g) {
      super.paint(g);

      if (selected) {
         // The union of both child bounds lets the border surround the whole row, including the
         // gap between name and type.
         Rectangle r = nameRenderer.getBounds().union(typeRenderer.getBounds());
         focusBorder.paintBorder(this, g, r.x, r.y, r.width, r.height);
      }
   }

   public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
      DependencyPropertyGroup.LibraryInfo library = (DependencyPropertyGroup.LibraryInfo)value;
      String name = library.getPathSet().getName();

      // The name gets two spaces per level, so indent level 2 turns "lib" into "    lib".
      for (int i = 0; i < library.getIndentLevel(); i++) {
         name = "  " + name;
      }

      // Both child renderers are told the cell lacks focus so neither draws its own border; paint
      // draws one shared border instead. getType must be a valid index into TYPE_SHORT_NAMES.
      nameRenderer.getListCellRendererComponent(list, name, index, isSelected, false);
      typeRenderer.getListCellRendererComponent(list, DependPath.TYPE_SHORT_NAMES[library.getType()], index, isSelected, false);

      this.selected = cellHasFocus;
      // The name renderer's background already reflects selection, so copying it colours the panel
      // and the gap to match the row.
      setBackground(nameRenderer.getBackground());
      return this;
   }
}
