/*
 * Table cell renderer that sets up the default cell and then switches to a bold font for rows
 * whose SystemProperty in the model is a VM property.
 */
package com.borland.jbuilder;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class SystemPropertyRenderer extends DefaultTableCellRenderer {
   private final SystemPropertiesTableModel model;


   public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
      super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
      // The view row index is used directly on the model's list, so the table has to show rows in
      // model order, with no sorting or filtering.
      if(SystemProperty.isVmProperty((SystemProperty)SystemPropertiesTableModel.getProperties(this.model).get(row))) {
         this.setFont(this.getFont().deriveFont(Font.BOLD));
      }

      return this;
   }

   SystemPropertyRenderer(SystemPropertiesTableModel model, TipFactory unused) {
      this(model);
   }

   private SystemPropertyRenderer(SystemPropertiesTableModel model) {
      this.model = model;
   }
}
