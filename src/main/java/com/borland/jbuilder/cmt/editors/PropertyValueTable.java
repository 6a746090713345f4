/*
 * JTable whose tooltip at any point is the model value of the cell under the mouse, found by row
 * and column and cast to String.
 */
package com.borland.jbuilder.cmt.editors;

import java.awt.event.MouseEvent;

import javax.swing.JTable;

class PropertyValueTable extends JTable {
   public String getToolTipText(MouseEvent event) {
      int row = this.rowAtPoint(event.getPoint());
      int column = this.columnAtPoint(event.getPoint());
      return (String)this.getModel().getValueAt(row, column);
   }

   PropertyValueTable(MaskCustomPropertyEditor editor) {
   }
}
