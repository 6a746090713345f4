/*
 * Draws a revision location column as an icon with a tooltip, mapping each integer code to one of
 * five icons loaded once into static fields.
 */
package com.borland.primetime.teamdev.frontend;

import com.borland.primetime.util.Icons;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Table cell renderer to convert revision location type values to icons.
 *
 */
public class RevLocationCellRenderer extends JLabel implements TableCellRenderer {
  private static final Icon locationBackupIcon = Icons.getIcon(RevLocationCellRenderer.class, "image/locbak114.gif");
  private static final Icon locationFileIcon = Icons.getIcon(RevLocationCellRenderer.class, "image/locfil114.gif");
  private static final Icon editBufferIcon = Icons.getIcon(RevLocationCellRenderer.class, "image/edtbuf114.gif");
  private static final Icon checkFileIcon = Icons.getIcon(RevLocationCellRenderer.class, "image/chkfil114.gif");
  private static final Icon checkHeadIcon = Icons.getIcon(RevLocationCellRenderer.class, "image/chkhead.gif");

  /**
   * Renderer.
   */
  public Component getTableCellRendererComponent(JTable table,
                                                 Object value,
                                                 boolean isSelected,
                                                 boolean hasFocus,
                                                 int row,
                                                 int col) {
    // The cell value must be an Integer; codes 0, 1, 2, 4 and 5 each set an icon and a tooltip.
    // Any other code only prints an error, so this one shared label keeps the icon and tooltip
    // from the previous cell it drew. Selection and focus are ignored, so a cell looks the same
    // either way.
    switch (((Integer) value).intValue()) {
      case 0:
        setIcon(locationBackupIcon);
        setToolTipText(Messages.lookupString(51));
        break;
      case 1:
        setIcon(locationFileIcon);
        setToolTipText(Messages.lookupString(53));
        break;
      case 2:
        setIcon(editBufferIcon);
        setToolTipText(Messages.lookupString(28));
        break;
      case 4:
        setIcon(checkFileIcon);
        setToolTipText(Messages.lookupString(83));
        break;
      case 5:
        setIcon(checkHeadIcon);
        setToolTipText(Messages.lookupString(36));
        break;
      default:
        System.err.println("Invalid revision type");
    }
    return this;
  }
}
