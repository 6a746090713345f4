/*
 * List for the save dialog whose rows match the dialog's nodes array by index. Tooltips show the
 * hovered node's long display name clipped to the list width, and the preferred width grows to fit
 * the widest long name within screen and dialog limits.
 */
package com.borland.primetime.ide;

import com.borland.primetime.util.ClipPath;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.font.FontRenderContext;
import java.awt.geom.RectangularShape;

import javax.swing.JList;
import javax.swing.UIManager;

/**
 * The <code>SaveDialogFileList</code> is a JList that does additional formatting
 * of the tool tip text and the preferred size of the contents.
 *
 */
class SaveDialogFileList
      extends JList {
   private final SaveDialog dialog;

   SaveDialogFileList(SaveDialog dialog) {
      super();
      this.dialog = dialog;
   }

   public String getToolTipText(MouseEvent e) {
      Point mousePoint = e.getPoint();
      int iMouseselected = locationToIndex(mousePoint);

      // A -1 from locationToIndex, or an index outside the model, yields no tooltip.
      if (iMouseselected < 0 || iMouseselected >= getModel().getSize())
         return null;
      else {
         int width = (int) getSize().getWidth();
         return ClipPath.clipMenuItemPath(dialog.nodes[iMouseselected].getLongDisplayName(),
               width);
      }
   }

   public Dimension getPreferredSize() {
      Dimension size = super.getPreferredSize();
      Font font = UIManager.getFont("List.font");
      int width = size.width;

      // Text widths are measured with the list font from UIManager, without antialiasing or
      // fractional metrics.
      FontRenderContext context = new FontRenderContext(null, false, false);

      for (int i = 0; i < dialog.nodes.length; i++) {
         RectangularShape bounds = font.getStringBounds(
               dialog.nodes[i].getLongDisplayName(), context);
         width = Math.max(width, (int) bounds.getWidth());
      }

      Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

      size.width = width;
      // restrict both to maximum screen width and maximum default width of dialog
      size.width = Math.min(size.width, screenSize.width - 20);
      // For example, a 900-pixel name on a 1024-pixel screen with a default dialog width of 600
      // ends up at 620.
      size.width = Math.min(size.width, SaveDialog.getDefaultWidth() + 20);

      return size;
   }
}
