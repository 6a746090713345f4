/*
 * Shows a table cell as a check box whose colors, font and border follow the table's selection and
 * focus, while keeping any colors set directly on the renderer. The overridden setters store those
 * colors, updateUI clears them, and getTableCellRendererComponent uses them for unselected cells
 * before falling back to the table's colors.
 */
package com.borland.jbuilder.wizard.resource;

import com.borland.primetime.ui.CheckBoxCellRenderer;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

public class BooleanTableCellRenderer extends CheckBoxCellRenderer implements TableCellRenderer {
  /**
   * Static, so every instance shares one border, and each new renderer replaces it with an equal
   * one.
   */
  protected static Border noFocusBorder;

  private Color backgroundColor;
  private Color foregroundColor;

  public BooleanTableCellRenderer() {
    noFocusBorder = new EmptyBorder(1, 2, 1, 2);
    setOpaque(true);
    setBorder(noFocusBorder);
  }

  public void updateUI() {
        super.updateUI();
        // These calls go through the overridden setters and store null, so after a look-and-feel
        // change unselected cells use the table's colors.
        setForeground(null);
        setBackground(null);
    }

  public void setBackground(Color c) {
		super.setBackground(c);
		backgroundColor = c;
	}

    public void setForeground(Color c) {
	super.setForeground(c);
		foregroundColor = c;
	}



  public Component getTableCellRendererComponent(JTable table, Object value,
                           boolean isSelected, boolean hasFocus, int row, int column) {
    if (isSelected) {
      // The super setters change only the painted color and leave the saved colors for the next
      // unselected cell.
      super.setForeground(table.getSelectionForeground());
      super.setBackground(table.getSelectionBackground());
    }
    else {
      super.setForeground((foregroundColor != null) ?
	foregroundColor : table.getForeground());
      super.setBackground((backgroundColor != null) ?
	backgroundColor : table.getBackground());
    }
    setFont(table.getFont());

    if (hasFocus) {
      setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
      // A focused editable cell takes the look-and-feel focus colors over the selection or saved
      // colors set above.
      if (table.isCellEditable(row, column)) {
	super.setForeground( UIManager.getColor("Table.focusCellForeground") );
	super.setBackground( UIManager.getColor("Table.focusCellBackground") );
      }
    }
    else {
      setBorder(noFocusBorder);
    }

    setValue(value);

    // One component is reused for every cell, so each call must reset colors, font, border and
    // value.
    return this;
  }


  // anything that is not a Boolean leaves the box unchecked
  protected void setValue(Object value) { 
    try {
      Boolean b = (Boolean)value;
      setSelected(b);
    }
    catch (Exception e) {
			setSelected(false);
		}
  }

}
