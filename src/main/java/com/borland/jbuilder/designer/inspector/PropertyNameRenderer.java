package com.borland.jbuilder.designer.inspector;

import com.borland.jbuilder.cmt.CmtProperty;
import com.borland.jbuilder.cmt.CmtPropertyState;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders the name column of the inspector: the property's name, in bold when the value is set
 * in the source (not the default).
 */
public class PropertyNameRenderer extends DefaultTableCellRenderer {
  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                 boolean hasFocus, int row, int column) {
    // Focus is passed as false, so the name cell never draws a focus border.
    super.getTableCellRendererComponent(table, value, isSelected, false, row, column);
    // Other values keep the text the superclass set.
    if (value instanceof CmtPropertyState) {
      CmtPropertyState state = (CmtPropertyState)value;
      CmtProperty p = state.getProperty();
      setText(p != null ? p.getName() : "");
      setToolTipText(p != null ? p.getShortDescription() : null);
      Font f = table.getFont();
      boolean set = false;
      // A state whose default check fails is drawn as default.
      try {
        set = !state.isDefault();
      }
      catch (Throwable t) {
      }
      // The renderer is shared by all rows, so the font is set each call and bold never carries
      // over.
      setFont(set ? f.deriveFont(Font.BOLD) : f);
    }
    return this;
  }
}
